/*
 * Checks the settings screen reached from MainActivity's bottom bar: the two language lists, the
 * primary-language checkbox and the daily reminder switch. Results are read through Language's
 * stored values, the shadow alarm manager and the receiver's enabled state. Preferences are driven
 * as a user would drive them, by clicking rows in the fragment's RecyclerView and picking from the
 * list dialog. The main looper is drained after each step so preference listeners have run.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Language;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.notifications.AlarmReceiver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assigned in each test before click or pick, which both read it.
     */
    private SettingsActivity.SettingsFragment fragment;

    @Test
    public void bottomBarSettingsStoreTheLanguagesAndSwitchTheReminder() {
        // Starting state: English second and Russian first, the same as NotifyTest's.
        app.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "English").commit();
        Language.setFirstLangChoice("Russian", app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomAppBar bar = main.findViewById(R.id.bottom_app_bar);
        // The settings menu item starts SettingsActivity. The started intent is reused so the
        // screen opens the same way it does from the app.
        bar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up after the looper drains, so the fragment in the settings container is attached
        // and its list is bound.
        fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);

        // The second language list leaves out the first language, and the pick is what getLangChoice reads.
        assertFalse(pick("PriLan", "French").contains("Russian"));
        assertEquals("French", Language.getLangChoice(app));
        // The first language list leaves out the (new) second language.
        assertFalse(pick("SecLan", "German").contains("French"));
        // Read together, these lines show that key PriLan stores what getLangChoice returns and
        // key SecLan stores what getFirstLangChoice returns.
        assertEquals("German", Language.getFirstLangChoice(app));

        // The primary choice starts true, and one click on its checkbox row stores false.
        assertTrue(Language.getPrimaryLangChoice(app));
        click("check_box_pri");
        assertFalse(Language.getPrimaryLangChoice(app));

        // Opening the screen scheduled the reminder (the switch is on); off cancels it, on sets it again.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // Exactly one alarm exists because the screen opened with the switch on. Turning it off
        // removes the alarm and also disables AlarmReceiver in the package manager.
        assertEquals(1, alarms.getScheduledAlarms().size());
        click("phrase_notif");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());
        click("phrase_notif");
        // Turning the switch back on schedules a repeating alarm. Its trigger time, read in the
        // default time zone, is 11:00, and it repeats every INTERVAL_DAY.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());
    }

    @Test
    public void withNoLanguageChosenBothListsOfferEveryLanguage() {
        // Opened directly with no languages stored, so neither list excludes anything and each
        // offers every entry of Language.LANGUAGES.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertEquals(Language.LANGUAGES.length, ((ListPreference) fragment.findPreference("PriLan")).getEntries().length);
        assertEquals(Language.LANGUAGES.length, ((ListPreference) fragment.findPreference("SecLan")).getEntries().length);
    }

    private int receiverState() {
        // Compared against explicit ENABLED or DISABLED values, so the receiver's setting must
        // have been set rather than left at its default.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmReceiver.class));
    }

    private void click(String key) {
        RecyclerView list = fragment.getListView();
        // Maps the key to its adapter position, clicks that row's bound view, then idles the
        // looper. The row must be bound, or findViewHolderForAdapterPosition returns null.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list, picks value in its dialog and returns the entries the dialog offered. */
    private List<CharSequence> pick(String key, String value) {
        click(key);
        // The index is taken from the preference's entries and clicked in the dialog, so both must
        // list entries in the same order. The value must be present, because indexOf returns -1
        // otherwise.
        List<CharSequence> entries = Arrays.asList(((ListPreference) fragment.findPreference(key)).getEntries());
        ListView listView = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        listView.performItemClick(null, entries.indexOf(value), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return entries;
    }
}
