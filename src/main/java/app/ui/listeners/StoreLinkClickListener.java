/*
 * Opens a fixed store listing address through MainActivity.openUrl on the holder's activity when
 * the update dialog's positive button is clicked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.tallevan.learnrussian.activities.MainActivity;

public class StoreLinkClickListener implements DialogInterface.OnClickListener {
    public final MainDialogHolder holder;

    public StoreLinkClickListener(MainDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.openUrl(holder.activity, "https://play.google.com/store/apps/details?id=com.example.app");
    }
}
