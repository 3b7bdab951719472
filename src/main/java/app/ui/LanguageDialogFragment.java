/*
 * Shows a single-choice list for picking one of the two language settings and saves the pick when
 * Save is pressed. isPrimaryChoice decides which setting is edited. The primary dialog writes the
 * first-choice key and preselects its saved value, building its list from the other saved choice,
 * and the secondary dialog does the reverse. The callback runs only after a save.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import b.b.a.callback.ActionCallback;
import app.data.Language;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.SettingsActivity;

import java.util.Arrays;

public class LanguageDialogFragment extends DialogFragment {
  /**
   * Unboxed in onCreateDialog, so it must be non-null there; the constructor always sets it.
   */
  public Boolean isPrimaryChoice;
  public Context context;
  /**
   * Stays null until the user taps a row, so pressing Save without tapping saves nothing and skips
   * the callback.
   */
  public String selectedLanguage;
  public ActionCallback listener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    String[] langsToShow;
    String defaultSelectedLanguage;

    if (isPrimaryChoice) {
      String language = Language.getLangChoice(context);
      // An unset choice, either "0" or empty, shows the full list. Otherwise the list comes from
      // SettingsActivity.removeLanguage applied to the other setting's saved value.
      if (language.isEmpty() || language.equalsIgnoreCase("0")) {
        langsToShow = Language.LANGUAGES;
      } else {
        langsToShow = SettingsActivity.removeLanguage(Language.LANGUAGES, language);
      }

      defaultSelectedLanguage = Language.getFirstLangChoice(context);
    } else {
      String language = Language.getFirstLangChoice(context);
      if (language.isEmpty() || language.equalsIgnoreCase("0")) {
        langsToShow = Language.LANGUAGES;
      } else {
        langsToShow = SettingsActivity.removeLanguage(Language.LANGUAGES, language);
      }

      defaultSelectedLanguage = Language.getLangChoice(context);
    }

    String titlevar = getResources().getString(R.string.SelectLang);
    builder.setTitle(titlevar);
    // indexOf gives -1 when the saved value is "0" or is not in the list, and -1 leaves every row
    // unchecked.
    int selectedIndex = Arrays.asList(langsToShow).indexOf(defaultSelectedLanguage);

    DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // which indexes the same langsToShow array given to the list, so it maps to the name
        // shown.
        selectedLanguage = langsToShow[which];
      }
    };
    // Single-choice list with the current language checked
    builder.setSingleChoiceItems(langsToShow, selectedIndex, itemListener);

    String positiveText = "Save";
    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (selectedLanguage != null) {
          if (isPrimaryChoice) {
            Language.setFirstLangChoice(selectedLanguage, context);
          } else {
            // Writes the same file and key that Language.getLangChoice reads.
            SharedPreferences.Editor editor = context.getSharedPreferences("SaveLang", Context.MODE_PRIVATE).edit();
            editor.putString("ChoiceLang", selectedLanguage);
            editor.apply();
          }

          if (listener != null) {
            listener.run();
          }
        }
      }
    };
    builder.setPositiveButton(positiveText, positiveListener);

    String negativeText = "Cancel";
    DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
      // The button dismisses the dialog by itself, and nothing is saved.
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    };
    builder.setNegativeButton(negativeText, negativeListener);

    return builder.create();
  }

  public LanguageDialogFragment(Context activity, boolean primaryChoice, ActionCallback callback) {
    context = activity;
    isPrimaryChoice = primaryChoice;
    listener = callback;
  }
}
