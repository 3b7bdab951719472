/*
 * Reads a version number from a database value event and offers an update in an AlertDialog when
 * that number is above the installed versionCode. The positive button gets a
 * StoreLinkClickListener and the negative one a DismissDialogListener, both built with this
 * holder, whose activity field they can reach.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Carries the MainActivity that the dialog click listeners act on. It listens to the update node
 * and, when that holds a versionCode above the app's own, asks the user to update.
 */
public class MainDialogHolder implements ValueEventListener {
    public final MainActivity activity;

    public MainDialogHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        // A missing value shows no dialog.
        if (value == null) {
            return;
        }
        try {
            // The value's text is trimmed and parsed, so " 42 " gives 42; non-numeric text throws
            // NumberFormatException, which is caught below, and no dialog appears.
            long latest = Long.parseLong(value.toString().trim());
            long current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Only a strictly higher number prompts: 42 against 41 shows the dialog, 42 against 42
            // does not.
            if (latest > current) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.update_title)
                        .setMessage(R.string.update_message)
                        .setPositiveButton(R.string.update_ok, new StoreLinkClickListener(this))
                        .setNegativeButton(R.string.update_later, new DismissDialogListener(this))
                        .show();
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
