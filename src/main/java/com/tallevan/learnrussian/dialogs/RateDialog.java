/*
 * Shows a rating prompt as an alert dialog with three buttons: the positive one sends the user to
 * the app's store page through openStorePage, and the negative and neutral ones just cancel the
 * dialog.
 */
package com.tallevan.learnrussian.dialogs;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tallevan.learnrussian.R;

public class RateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The builder takes the host activity as its context, so the dialog is meant to be built
        // while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.menu_rate);
        builder.setMessage(R.string.rate_dialog_message);
        builder.setPositiveButton(getResources().getString(R.string.rate_dialog_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                // The fragment itself is passed so that the store intent is started from it rather
                // than from the dialog.
                openStorePage(RateDialog.this);

            }

        });
        builder.setNegativeButton(getResources().getString(R.string.rate_dialog_no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();

            }

        });
        // The neutral button does the same thing as the negative one: it only cancels.
        String str = getResources().getString(R.string.rate_dialog_cancel);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();

            }

        };
        // The third button, next to the two set above.
        builder.setNeutralButton(str, onClickListener);
        return builder.create();
    }


    /**
     * Builds a generic VIEW intent on the https store link, so any app that handles that link can
     * take it. The given dialog starts it.
     */
    public static void openStorePage(RateDialog dialog) {

        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.tallevan.learnrussian");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app can handle the link,
        // and this method does not catch it.
        dialog.startActivity(intent);

    }

}
