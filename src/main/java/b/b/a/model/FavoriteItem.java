/*
 * Plain data holder with no logic; every field is a public String, so the favourite flag is stored
 * as text rather than a boolean, and the category is kept both as an id and as a name.
 */
package b.b.a.model;

/**
 * One row of the items table: its id, its category, its favourite flag ("0" or "1") and its text
 * in each language.
 */
public class FavoriteItem {
    public String id;
    public String categoryId;
    public String category;
    public String fav;
    public String english;
    public String french;
    public String spanish;
    public String german;
    public String italian;
    public String turkish;
    public String russian;
    public String arabic;
    public String extra;
    public String tajik;
    public String uzbek;
    public String kazakh;
    public String chinese;
    public String ukrainian;
    public String korean;
}
