package com.tallevan.learnrussian.activities;

import a.b.k.j;
import a.b.k.m;
import a.l.d.r;
import a.l.d.z;
import a.s.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.data.Language;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.notifications.AlarmReceiver;

/**
 * Settings for the language pair, the primary-language checkbox and the phrase notification.
 */
public class SettingsActivity extends j {

    /**
     * Each construction overwrites the static instance, so getAppContext returns the most recently
     * built SettingsActivity.
     */
    public SettingsActivity()
    {
        instance = this;
    }

    /**
     * With no instance yet, this returns a bare SettingsActivity that the system never started.
     */
    public static Context getAppContext()
    {
        if (instance == null) {
            instance = new SettingsActivity();
        }
        return instance;
    }

    public static SettingsActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);

        a.b.k.a_2 actionBar = q();
        if (actionBar != null) {
            actionBar.n(true);
            actionBar.l(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        // Writes the stored choices into the preference keys before the fragment is attached.
        // PriLan gets the LangChoice value and SecLan the first choice, which matches how the
        // change listener writes them back.
        SharedPreferences sharedPreferences = a.s.j.a(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PriLan", Language.getLangChoice(getAppContext()));
        editor.putString("SecLan", Language.getFirstLangChoice(getAppContext()));
        editor.putBoolean("check_box_pri", Language.getPrimaryLangChoice(getAppContext()));
        editor.apply();

        r manager = l();
        z transaction = new a.l.d.a_2(manager);
        transaction.f(R.id.settings, new SettingsFragment());
        transaction.d();

    }

    public static class SettingsFragment extends f {
        /**
         * Attaches the shared listener and calls it once with the stored value, so its side
         * effects also run on bind. phrase_notif is read as a boolean defaulting to true and
         * check_box_pri as a boolean defaulting to false; everything else is a string defaulting
         * to "".
         */
        public final void bindPreference(Preference preference) {
            preference.g = preferenceChangeListener;
            preferenceChangeListener.a(preference, (preference.o_2.equalsIgnoreCase("phrase_notif")) ? a.s.j.a(preference.c_3).getBoolean(preference.o_2, true) : (!preference.o_2.equalsIgnoreCase("check_box_pri")) ? a.s.j.a(preference.c_3).getString(preference.o_2, "") : a.s.j.a(preference.c_3).getBoolean(preference.o_2, false));
        }
    }

    public static Preference.d preferenceChangeListener = new Preference.d() {
        @Override
        public boolean a(Preference preference, Object value) {
            SharedPreferences sharedPreferences = getAppContext().getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Names are matched with contains, so the first branch whose text appears in the name
            // wins. Every path returns true.
            if (preference.o_2.contains("phrase_notif")) {
                // Any value that is not Boolean true takes the cancel branch. The alarm time
                // defaults to 11:00 when hour and min are unset.
                if (value.equals(true)) {
                    m.i.a1(getAppContext(), AlarmReceiver.class, sharedPreferences.getInt("hour", 11), sharedPreferences.getInt("min", 0));
                    return true;
                } else {
                    m.i.g(getAppContext(), com.tallevan.learnrussian.notifications.AlarmReceiver.class);
                    return true;
                }
            } else if (preference.o_2.contains("PriLan")) {
                String stringValue = value.toString();
                SharedPreferences pref = getAppContext().getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPri = pref.edit();
                editorPri.putString("ChoiceLang", stringValue);
                editorPri.apply();
                return true;
            } else if (preference.o_2.contains("SecLan")) {
                String stringValue = value.toString();
                Language.setFirstLangChoice(stringValue, getAppContext());
                return true;
            } else if (preference.o_2.contains("check_box_pri")) {
                Boolean stringValue = value.equals(true);
                Language.setPrimaryLangChoice(stringValue, getAppContext());
                return true;
            }
            return true;
        }
    };

    /**
     * Fills the list with every language except the one chosen for the other side, so both sides
     * can't show the same language. An empty or "0" choice leaves the full list.
     */
    public static void setupLanguagePref(final ListPreference listPreference, final boolean bool) {

        if (bool) {//primary
            String pref = Language.getLangChoice(getAppContext());
            String[] strings = (!pref.isEmpty() && !pref.equalsIgnoreCase("0")) ? removeLanguage(Language.LANGUAGES, pref) : Language.LANGUAGES;
            listPreference.m0(strings);
            //for default option
            listPreference.w = "English";
            listPreference.X = strings;
        } else {//secondary
            String pref = Language.getFirstLangChoice(getAppContext());
            String[] strings = (!pref.isEmpty() && !pref.equalsIgnoreCase("0")) ? removeLanguage(Language.LANGUAGES, pref) : Language.LANGUAGES;
            listPreference.m0(strings);
            //for default option
            listPreference.w = "Russian";
            listPreference.X = strings;
        }

    }

    /**
     * Assumes s occurs exactly once in array, compared ignoring case. The result is one entry
     * shorter, so 10 languages give 9.
     */
    public static String[] removeLanguage(String[] array, String s) {
        String[] result = new String[array.length - 1];
        int j = 0;
        for (String aPiece : array) {
            if (!aPiece.equalsIgnoreCase(s)) {
                result[j] = aPiece;
                j++;
            }
        }
        return result;
    }

    // Toolbar Up arrow acts as Back.
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                g_3.b();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
