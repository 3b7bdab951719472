/*
 * Shows the splash layout, and on the first launch only sets the default languages and schedules
 * the daily reminder. After 1000 ms it opens MainActivity and finishes, so Back does not return to
 * the splash screen.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import app.data.Language;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.notifications.AlarmReceiver;
import com.tallevan.learnrussian.notifications.DailyReminder;

public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // first time task
        SharedPreferences sharedPref = getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        // A missing key reads as true, so this branch runs until the flag is written below.
        boolean first_time = sharedPref.getBoolean("FirstTime", true);
        if (first_time) {
            // The first language starts as Russian; a later choice in settings is kept.
            Language.setFirstLangChoice("Russian", getApplicationContext());
            Language.setPrimaryLangChoice(true, getApplicationContext());

            // turn on alarm
            SharedPreferences sharedPrefAlarm = getSharedPreferences("RemindMePref", MODE_PRIVATE);
            // Uses the stored reminder time, or 11:00 if none is set.
            DailyReminder.schedule(SplashScreen.this, AlarmReceiver.class, sharedPrefAlarm.getInt("hour", 11), sharedPrefAlarm.getInt("min", 0));

            SharedPreferences.Editor editor = getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit();
            // Written last, after the defaults and the reminder are in place.
            editor.putBoolean("FirstTime", false);
            editor.apply();
        }

        // Runs on the thread that created the Handler. finish takes the splash screen off the back
        // stack.
        new Handler().postDelayed(() -> {
            SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
            SplashScreen.this.finish();
        }, 1000);

    }

}
