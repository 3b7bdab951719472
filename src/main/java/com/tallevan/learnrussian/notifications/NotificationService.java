package com.tallevan.learnrussian.notifications;

import a.i.d.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.data.DatabaseHelper;

public class NotificationService extends e {

    public DatabaseHelper dbHelper;

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 1;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        ComponentName component = new ComponentName(context, NotificationService.class);
        // The lock keeps one call's lookup, b(JOB_ID) and enqueue from interleaving with
        // another's. Every call uses the same JOB_ID.
        synchronized (e.i) {
            e.h workEnqueuer = e.b(context, component, true, JOB_ID);
            workEnqueuer.b(JOB_ID);
            workEnqueuer.a(work);
        }
    }
}
