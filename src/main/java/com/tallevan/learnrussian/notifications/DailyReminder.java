/*
 * Static helpers that set or clear one repeating alarm aimed at a receiver class, and switch that
 * receiver on or off along with it. schedule and cancel must be given the same receiver class,
 * because reminderIntent rebuilds the identical PendingIntent from it, and that match is what lets
 * cancel find the alarm.
 */
package com.tallevan.learnrussian.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

/**
 * The daily phrase reminder: an inexact daily alarm that fires the receiver. While it is set the
 * receiver is enabled, so it also gets BOOT_COMPLETED and can set it again.
 */
public class DailyReminder {

    /**
     * Fires the receiver every day, first at the next hour:min to come.
     */
    public static void schedule(Context context, Class<?> receiver, int hour, int min) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, min);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // If the time today is now or already past, the first firing moves to tomorrow; for
        // example, at 09:30 with hour 9 and min 0 it is set for 09:00 the next day.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        setReceiverEnabled(context, receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system batch the daily firing, so it may come later than
        // hour:min.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminderIntent(context, receiver));
    }

    /**
     * Cancels the alarm set by schedule and disables the receiver.
     */
    public static void cancel(Context context, Class<?> receiver) {
        setReceiverEnabled(context, receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = reminderIntent(context, receiver);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static PendingIntent reminderIntent(Context context, Class<?> receiver) {
        // Request code 100 and the bare explicit intent identify the alarm; FLAG_UPDATE_CURRENT
        // reuses a matching PendingIntent instead of adding a second one.
        return PendingIntent.getBroadcast(context, 100, new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setReceiverEnabled(Context context, Class<?> receiver, int state) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver), state, PackageManager.DONT_KILL_APP);
    }
}
