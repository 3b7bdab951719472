/*
 * Maps the fourteen display language names to the matching translation field of a Category or
 * FavoriteItem and to a two-letter code. It also stores the user's language choices in three
 * separate SharedPreferences files. Every lookup falls back to Russian for a name outside the
 * list. That includes the "0" the string getters return when nothing has been saved, so an unset
 * choice reads as Russian.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import b.b.a.model.Category;
import b.b.a.model.FavoriteItem;

public class Language {

  /**
   * The language dialog builds its list from this array in this order. Each string must match the
   * switch labels below exactly, case included, or the lookups fall to the Russian default.
   */
  public static String[] LANGUAGES = {
      "English",
      "French",
      "Spanish",
      "German",
      "Italian",
      "Turkish",
      "Russian",
      "Arabic",
      "Tajik",
      "Uzbek",
      "Kazakh",
      "Chinese",
      "Ukrainian",
      "Korean"
  };

  /**
   * A switch on a String calls hashCode on it, so a null l throws NullPointerException. No case
   * returns the extra field.
   */
  public static String categoryTextForLanguage(Category c, String l) {
    switch (l) {
      case "English":
        return c.english;
      case "French":
        return c.french;
      case "Spanish":
        return c.spanish;
      case "German":
        return c.german;
      case "Italian":
        return c.italian;
      case "Turkish":
        return c.turkish;
      case "Russian":
        return c.russian;
      case "Arabic":
        return c.arabic;
      case "Tajik":
        return c.tajik;
      case "Uzbek":
        return c.uzbek;
      case "Kazakh":
        return c.kazakh;
      case "Chinese":
        return c.chinese;
      case "Ukrainian":
        return c.ukrainian;
      case "Korean":
        return c.korean;
      default:
        return c.russian;
    }
  }

  public static String itemTextForLanguage(FavoriteItem i, String l) {
    switch (l) {
      case "English":
        return i.english;
      case "French":
        return i.french;
      case "Spanish":
        return i.spanish;
      case "German":
        return i.german;
      case "Italian":
        return i.italian;
      case "Turkish":
        return i.turkish;
      case "Russian":
        return i.russian;
      case "Arabic":
        return i.arabic;
      case "Tajik":
        return i.tajik;
      case "Uzbek":
        return i.uzbek;
      case "Kazakh":
        return i.kazakh;
      case "Chinese":
        return i.chinese;
      case "Ukrainian":
        return i.ukrainian;
      case "Korean":
        return i.korean;
      default:
        return i.russian;
    }
  }

  /**
   * Returns true when the key has never been written.
   */
  public static Boolean getPrimaryLangChoice(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("SavePrimaryLangChoice", Context.MODE_PRIVATE);
    return prefs.getBoolean("ChoiceLangPrimary", true);
  }

  public static String getLangChoice(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
    // Returns "0" until a language is saved. The dialog writes this key directly, since there is
    // no setter for it here.
    return prefs.getString("ChoiceLang", "0");
  }

  public static String getFirstLangChoice(Context cnt) {
    SharedPreferences pr = cnt.getSharedPreferences("SaveLangFirstChoice", Context.MODE_PRIVATE);
    return pr.getString("ChoiceLangFirstChoice", "0");
  }

  public static void setFirstLangChoice(String l, Context cnt) {
    SharedPreferences pr = cnt.getSharedPreferences("SaveLangFirstChoice", Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = pr.edit();
    ed.putString("ChoiceLangFirstChoice", l);
    // apply writes to disk asynchronously, but reads in the same process see the new value at
    // once.
    ed.apply();
  }

  public static void setPrimaryLangChoice(Boolean l, Context cnt) {
    SharedPreferences pr = cnt.getSharedPreferences("SavePrimaryLangChoice", Context.MODE_PRIVATE);
    SharedPreferences.Editor ed = pr.edit();
    ed.putBoolean("ChoiceLangPrimary", l);
    ed.apply();
  }

  /**
   * Uses the same fallback as the text lookups, so languageCode("0") gives "ru".
   */
  public static String languageCode(String s) {
    switch (s) {
      case "English":
        return "en";
      case "French":
        return "fr";
      case "Spanish":
        return "es";
      case "German":
        return "de";
      case "Italian":
        return "it";
      case "Turkish":
        return "tr";
      case "Russian":
        return "ru";
      case "Arabic":
        return "ar";
      case "Tajik":
        return "tg";
      case "Uzbek":
        return "uz";
      case "Kazakh":
        return "kk";
      case "Chinese":
        return "zh";
      case "Ukrainian":
        return "uk";
      case "Korean":
        return "ko";
      default:
        return "ru";
    }
  }

}
