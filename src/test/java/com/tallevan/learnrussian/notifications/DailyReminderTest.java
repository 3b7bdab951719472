/*
 * Robolectric tests of the daily reminder chain. Starting SplashScreen schedules a repeating
 * RTC_WAKEUP alarm and enables AlarmReceiver. Firing the alarm makes the receiver enqueue
 * NotificationService as a job, and the job posts a notification whose content intent opens Notify
 * with a phrase pair from the items table. A boot broadcast reschedules from the time stored in
 * RemindMePref. The shadows of AlarmManager, JobScheduler and NotificationManager record calls
 * instead of acting, so each test reads back what was scheduled or posted.
 */
package com.tallevan.learnrussian.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.data.DatabaseHelper;
import app.data.Language;

import com.tallevan.learnrussian.activities.Notify;
import com.tallevan.learnrussian.activities.SplashScreen;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through the Robolectric shadow, which keeps a list of the scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    @Test
    public void firstStartSchedulesADailyAlarmThatQueuesThePhraseJob() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // peek leaves the alarm on the shadow's list, unlike getNextScheduledAlarm, which removes
        // it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Nothing was stored on a first start, and the alarm lands at 11:00 within the next day.
        assertAt(alarm, 11, 0);
        // ENABLED rather than DEFAULT shows that the code switched the receiver on itself.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AlarmReceiver.class)));

        // The alarm's broadcast reaches AlarmReceiver, which enqueues NotificationService.
        alarms.fireAlarm(alarm);
        // Delivers the broadcast to AlarmReceiver so its onReceive runs before the job list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        // A later start does not schedule it again.
        app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void bootReschedulesAtTheStoredTimeAndATimePastTodayStartsTomorrow() {
        // commit writes synchronously, so 8:30 is stored before the receiver reads it.
        app.getSharedPreferences("RemindMePref", 0).edit().putInt("hour", 8).putInt("min", 30).commit();
        // onReceive is called directly with BOOT_COMPLETED, as the system would after a restart.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAt(alarms.getNextScheduledAlarm(), 8, 30);
        // A boot only reschedules. Unlike the alarm firing, it queues no job.
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        Calendar now = Calendar.getInstance();
        // Scheduling for the current hour and minute gives a time today that is already past,
        // because the seconds are dropped. This case must roll over to tomorrow.
        DailyReminder.schedule(app, AlarmReceiver.class, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        long trigger = alarms.getNextScheduledAlarm().triggerAtTime;
        // At 14:05:30, schedule(14, 5) must give tomorrow's 14:05:00, which is a day minus 30 s
        // ahead. The 60 s margin covers any seconds value. getNextScheduledAlarm at 188 took the
        // 8:30 alarm off the list, so this reads the new one.
        assertTrue(trigger > now.getTimeInMillis() + AlarmManager.INTERVAL_DAY - 60_000);
    }

    @Test
    public void theJobPostsARandomPhraseThatOpensNotify() {
        app.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "English").commit();
        Language.setFirstLangChoice("Russian", app);
        // onHandleWork is called directly with an empty Intent, bypassing JobScheduler.
        Robolectric.buildService(NotificationService.class).create().get().onHandleWork(new Intent());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getNotificationChannel gives null for an unregistered channel, so a missing channel
        // fails here with a NullPointerException.
        assertEquals(manager.getNotificationChannel(notification.getChannelId()).getId(), notification.getChannelId());
        // The shadow exposes the Intent wrapped in the PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Notify.class.getName(), open.getComponent().getClassName());
        // Text is the second-language text and Body the first-language text of one item.
        String text = open.getStringExtra("Text");
        String body = open.getStringExtra("Body");
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // The phrase is random, so the test cannot expect fixed text. Exactly one matching row
        // proves both strings come from the same item rather than from two rows.
        try (Cursor c = db.rawQuery("SELECT _id FROM items WHERE english = ? AND russian = ?", new String[]{text, body})) {
            assertEquals(1, c.getCount());
        }
        // The title shows Body, the first-language text, and the content text shows Text.
        assertEquals(body, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Checks that the trigger is at hour:min local time, strictly in the future and no more than a
     * day ahead, that is, the next occurrence. Example: at 12:00, an 11:00 alarm must be
     * tomorrow's, 23 hours away.
     */
    private static void assertAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int min) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(min, at.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }
}
