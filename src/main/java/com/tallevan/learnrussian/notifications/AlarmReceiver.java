/*
 * On boot completion, reschedules the daily reminder from the saved hour and minute in
 * RemindMePref. Any other broadcast, including one with a null action, is passed to
 * NotificationService.
 */
package com.tallevan.learnrussian.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() != null && context != null) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                // set alarm
                SharedPreferences myRemindMePref = context.getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEditor = myRemindMePref.edit();
                // If nothing was saved, the reminder falls back to 11:00 (hour 11, minute 0).
                DailyReminder.schedule(context, AlarmReceiver.class, myRemindMePref.getInt("hour", 11), myRemindMePref.getInt("min", 0));
                return;
            }
        }

        NotificationService.enqueueWork(context, intent);

    }
}
