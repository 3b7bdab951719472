/*
 * Plain data holder with public fields and no logic; each field keeps one column of a category row
 * as a String, so even the id is text, not a number.
 */
package b.b.a.model;

/**
 * One row of the category table: its id, its name in each language and the name of its icon
 * drawable.
 */
public class Category {
    public String id;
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
    public String icon;
}
