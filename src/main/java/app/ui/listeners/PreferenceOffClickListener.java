/*
 * On click, calls SettingsActivity.setupLanguagePref with the stored ListPreference and false. It
 * returns false, so the click is not consumed and the preference goes on with its own click
 * handling.
 */
package app.ui.listeners;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.tallevan.learnrussian.activities.SettingsActivity;

public class PreferenceOffClickListener implements Preference.OnPreferenceClickListener {
    public final ListPreference preference;

    public PreferenceOffClickListener(SettingsActivity.SettingsFragment fragment, ListPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.setupLanguagePref(this.preference, false);
        return false;
    }
}
