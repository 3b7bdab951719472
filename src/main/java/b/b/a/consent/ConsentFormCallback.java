/*
 * Reacts to consent form events for one ConsentState. Once the form loads, it checks that the form
 * is ready and the user is not tagged under age, then shows the form's dialog full screen. Each
 * failure goes to the form listener's onConsentFormError. Closing the form runs the state's
 * callback, while errors are only logged.
 */
package b.b.a.consent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;

import com.tallevan.learnrussian.activities.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentFormCallback
        extends ConsentFormListener {
    public final ConsentState state;

    public ConsentFormCallback(ConsentState state) {
        this.state = state;
    }

    @Override
    public void onConsentFormLoaded() {
        // A state with no form yet makes this a no-op.
        ConsentForm form = state.form;
        if (form != null) {
            // Show the form, or report why it cannot be shown
            ConsentFormListener listener;
            String error;
            if (form.loadState != ConsentForm.LoadState.LOADED) {
                listener = form.listener;
                error = "Consent form is not ready to be displayed.";
            } else {
                ConsentInformation information = ConsentInformation.getInstance(form.context);
                boolean underAgeOfConsent;
                // Reads the stored consent data while holding the ConsentInformation instance's
                // lock.
                synchronized (information) {
                    underAgeOfConsent = information.loadConsentData().underAgeOfConsent;
                }
                if (underAgeOfConsent) {
                    listener = form.listener;
                    error = "Error: tagged for under age of consent";
                } else {
                    // The dialog fills the screen, on a fully transparent background.
                    form.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    form.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    form.dialog.setOnShowListener(new ConsentForm.FormShownListener(form));
                    form.dialog.show();
                    // Success of show() is judged by isShowing(); if the dialog did not appear,
                    // the error falls through to the listener.
                    if (form.dialog.isShowing()) {
                        return;
                    }
                    listener = form.listener;
                    error = "Consent form could not be displayed.";
                }
            }
            // Reached only on the three failure paths, since a shown dialog returns earlier.
            listener.onConsentFormError(error);
        }
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        String status = consentStatus.toString();
        // After logging, the state's callback must be a MainActivity.ConsentCallback, or the cast
        // throws ClassCastException.
        Log.d("consentStatus_form", status);
        ((MainActivity.ConsentCallback) state.callback).run();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // Errors only log and do not run the callback.
        Log.d("errorDescription", errorDescription);
    }
}
