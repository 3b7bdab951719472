package com.tallevan.learnrussian.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.Notify;

public class NotificationService extends JobIntentService {

    public DatabaseHelper dbHelper;

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 1;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Every call uses the same JOB_ID.
        enqueueWork(context, NotificationService.class, JOB_ID, work);
    }

    /**
     * Posts the daily phrase: a random item in the two chosen languages, the first-language text
     * as title and the second-language text below it. Tapping it opens Notify with the
     * second-language text as Text and the first-language text as Body, as Notify pairs them.
     */
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        dbHelper = new DatabaseHelper(this);
        dbHelper.copyDatabaseIfMissing();
        FavoriteItem item = dbHelper.getRandomItem();
        dbHelper.close();
        String firstText = Language.itemTextForLanguage(item, Language.getFirstLangChoice(this));
        String secondText = Language.itemTextForLanguage(item, Language.getLangChoice(this));

        String channelId = "phrase_notif";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent open = new Intent(this, Notify.class);
        open.putExtra("Text", secondText);
        open.putExtra("Body", firstText);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, JOB_ID, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(firstText)
                .setContentText(secondText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(this).notify(JOB_ID, builder.build());
    }
}
