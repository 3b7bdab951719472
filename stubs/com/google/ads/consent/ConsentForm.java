// Stand-in for the Google ad-consent SDK's ConsentForm: instead of the SDK's web page it "loads" at once and shows a plain dialog with the two choices.
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URL;

public class ConsentForm {
    public enum LoadState {
        NOT_READY,
        LOADING,
        LOADED
    }

    public static class Builder {
        public final Context context;
        public final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }
    }

    public LoadState loadState = LoadState.NOT_READY;
    public ConsentFormListener listener;
    public Page webView;
    public Dialog dialog;
    public Context context;

    /** The second argument is not used. */
    public ConsentForm(Builder builder, Object unused) {
        context = builder.context;
        listener = builder.listener;
        webView = new Page();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(48, 48, 48, 48);
        TextView message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setText("This app shows ads. May they be chosen to suit you?\nPrivacy policy: " + builder.privacyUrl);
        layout.addView(message);
        if (builder.personalizedAdsOption) {
            layout.addView(choice("Yes, ads that suit me", ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedAdsOption) {
            layout.addView(choice("No, ads that are less relevant", ConsentStatus.NON_PERSONALIZED));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    private Button choice(String label, ConsentStatus status) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(view -> choose(status));
        return button;
    }

    /** Stores the user's choice, closes the form and tells the listener. */
    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        dialog.dismiss();
        // userPrefersAdFree is always false here. The SDK's form can report true when its ad-free
        // option is offered and picked.
        listener.onConsentFormClosed(status, false);
    }

    /** Stands in for the form's web page: loading it completes at once. */
    public class Page {
        public void loadUrl(String url) {
            loadState = LoadState.LOADED;
            listener.onConsentFormLoaded();
        }
    }

    /** Tells the form's listener that the form opened. */
    public static class FormShownListener implements DialogInterface.OnShowListener {
        public final ConsentForm form;

        public FormShownListener(ConsentForm form) {
            this.form = form;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            form.listener.onConsentFormOpened();
        }
    }
}
