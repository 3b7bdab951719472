/*
 * Closes the dialog whose button was clicked; MainDialogHolder uses it for the update dialog's
 * later button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainDialogHolder holder) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
