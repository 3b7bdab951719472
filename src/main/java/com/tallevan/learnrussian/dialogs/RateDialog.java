package com.tallevan.learnrussian.dialogs;

import a.b.k.i;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.fragment.app.DialogFragment;

import com.tallevan.learnrussian.R;

/**
 * Asks the user to rate the app. Only the positive button opens the store listing; the other two
 * buttons just cancel the dialog.
 */
public class RateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        i.a_2 builder = new i.a_2(k());

        AlertController.b_2 p = builder.a_5;
        p.f = p.a.getText(R.string.menu_rate);
        p.h = p.a.getText(R.string.rate_dialog_message);
        builder.c(v().getString(R.string.rate_dialog_ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                openStorePage(RateDialog.this);

            }

        });
        // The "no" and "cancel" buttons both only cancel, so declining and putting it off behave
        // the same here.
        builder.b(v().getString(R.string.rate_dialog_no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();

            }

        });
        String str = v().getString(R.string.rate_dialog_cancel);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.cancel();

            }

        };
        // The third button's label and listener are written straight into the builder's
        // parameters, next to the two buttons set above.
        builder.a_5.m = str;
        builder.a_5.n = onClickListener;
        return builder.a();
    }


    /**
     * Builds a generic VIEW intent on the https store link, so any app that handles that link can
     * take it. The intent is handed to the given dialog's B0.
     */
    public static void openStorePage(RateDialog dialog) {

        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.tallevan.learnrussian");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        dialog.B0(intent);

    }

}
