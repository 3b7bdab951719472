/*
 * Settings screen for the language pair, the primary-language checkbox and the daily reminder.
 * onCreate first copies the stored choices from Language into the default shared preferences under
 * the preference keys, then installs SettingsFragment, which displays those values. The fragment
 * fills each language list without the language chosen on the other side. It binds each preference
 * to the static preferenceChangeListener, which writes changes back through Language or the
 * SaveLang preferences and schedules or cancels the reminder. The static instance, set by the
 * constructor, supplies the Context used by the static helpers.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.data.Language;
import app.ui.listeners.PreferenceOffClickListener;
import app.ui.listeners.PreferenceOnClickListener;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.notifications.AlarmReceiver;
import com.tallevan.learnrussian.notifications.DailyReminder;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Each new activity replaces the shared instance.
     */
    public SettingsActivity()
    {
        instance = this;
    }

    /**
     * Returns the most recently constructed instance.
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

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The keys cross over: PriLan holds the LangChoice value and SecLan holds the
        // FirstLangChoice value, matching how the change listener writes them back.
        editor.putString("PriLan", Language.getLangChoice(getAppContext()));
        editor.putString("SecLan", Language.getFirstLangChoice(getAppContext()));
        editor.putBoolean("check_box_pri", Language.getPrimaryLangChoice(getAppContext()));
        editor.apply();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever fragment the settings container already holds.
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();

    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        /**
         * Loads the preferences, fills each language list without the other side's language and
         * binds every preference to the shared change listener.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            ListPreference priLan = findPreference("PriLan");
            ListPreference secLan = findPreference("SecLan");
            // The false branch removes SecLan's stored language from PriLan's list, and the true
            // branch does the reverse. For example, if the first choice is Russian, PriLan does
            // not offer Russian.
            setupLanguagePref(priLan, false);
            setupLanguagePref(secLan, true);
            priLan.setOnPreferenceClickListener(new PreferenceOffClickListener(this, priLan));
            secLan.setOnPreferenceClickListener(new PreferenceOnClickListener(this, secLan));
            bindPreference(priLan);
            bindPreference(secLan);
            bindPreference(findPreference("check_box_pri"));
            bindPreference(findPreference("phrase_notif"));
        }

        public final void bindPreference(Preference preference) {
            preference.setOnPreferenceChangeListener(preferenceChangeListener);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // Feeds the stored value through the listener once at bind time, so its side effects
            // run each time the screen opens. phrase_notif defaults to true, so the reminder is
            // rescheduled unless it was turned off. check_box_pri defaults to false, and the
            // language keys default to "".
            preferenceChangeListener.onPreferenceChange(preference, (preference.getKey().equalsIgnoreCase("phrase_notif")) ? prefs.getBoolean(preference.getKey(), true) : (!preference.getKey().equalsIgnoreCase("check_box_pri")) ? prefs.getString(preference.getKey(), "") : prefs.getBoolean(preference.getKey(), false));
        }
    }

    public static Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // RemindMePref holds the reminder time, which defaults to 11:00 when hour or min is
            // unset.
            SharedPreferences sharedPreferences = getAppContext().getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Keys are matched with contains, and the first branch that matches wins.
            if (preference.getKey().contains("phrase_notif")) {
                // Only a Boolean true matches, so a String "true" would cancel the reminder
                // instead.
                if (value.equals(true)) {
                    DailyReminder.schedule(getAppContext(), AlarmReceiver.class, sharedPreferences.getInt("hour", 11), sharedPreferences.getInt("min", 0));
                    return true;
                } else {
                    DailyReminder.cancel(getAppContext(), AlarmReceiver.class);
                    return true;
                }
            } else if (preference.getKey().contains("PriLan")) {
                // PriLan is stored as ChoiceLang in SaveLang.
                String stringValue = value.toString();
                SharedPreferences pref = getAppContext().getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPri = pref.edit();
                editorPri.putString("ChoiceLang", stringValue);
                editorPri.apply();
                return true;
            } else if (preference.getKey().contains("SecLan")) {
                String stringValue = value.toString();
                Language.setFirstLangChoice(stringValue, getAppContext());
                return true;
            } else if (preference.getKey().contains("check_box_pri")) {
                // Only Boolean.TRUE counts as checked.
                Boolean checked = value.equals(true);
                Language.setPrimaryLangChoice(checked, getAppContext());
                return true;
            }
            // Returning true lets the preference save the new value, including for keys handled by
            // no branch.
            return true;
        }
    };

    public static void setupLanguagePref(final ListPreference listPreference, final boolean primary) {

        if (primary) {
            String pref = Language.getLangChoice(getAppContext());
            // An empty value or "0" counts as no choice and leaves the full list.
            String[] strings = (!pref.isEmpty() && !pref.equalsIgnoreCase("0")) ? removeLanguage(Language.LANGUAGES, pref) : Language.LANGUAGES;
            listPreference.setEntries(strings);
            //for default option
            listPreference.setDefaultValue("English");
            listPreference.setEntryValues(strings);
        } else {
            String pref = Language.getFirstLangChoice(getAppContext());
            String[] strings = (!pref.isEmpty() && !pref.equalsIgnoreCase("0")) ? removeLanguage(Language.LANGUAGES, pref) : Language.LANGUAGES;
            listPreference.setEntries(strings);
            //for default option
            listPreference.setDefaultValue("Russian");
            listPreference.setEntryValues(strings);
        }

    }

    /**
     * Compares case-insensitively, so removing "russian" from {"English","Russian","German"} gives
     * {"English","German"}. The result is one shorter than array, so s must match exactly one
     * entry.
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
        // The Up arrow goes through the back dispatcher, and other items fall through to the
        // superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
