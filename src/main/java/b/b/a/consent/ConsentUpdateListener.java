package b.b.a.consent;

import com.tallevan.learnrussian.activities.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Handles the result of a consent info update
 */

public class ConsentUpdateListener
        implements ConsentInfoUpdateListener {
    public final ConsentState state;

    public ConsentUpdateListener(ConsentState state) {
        this.state = state;
    }

    /**
     * state.callback must be a MainActivity.ConsentCallback, or every cast below throws
     * ClassCastException.
     */
    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        switch (consentStatus) {
            case PERSONALIZED:
                //okay to show personalized ads;
                ((MainActivity.ConsentCallback) state.callback).run();
                break;
            case NON_PERSONALIZED:
                //user doesn't want personalized ads;
                ((MainActivity.ConsentCallback) state.callback).run();
                break;
            case UNKNOWN:
                // User is either from Europe or rest of the world
                ConsentInformation consentInformation = ConsentInformation.getInstance(state.context);
                // Only users located in the EEA, or whose location is unknown, get a form.
                // Everyone else goes straight to the callback.
                if (consentInformation.loadConsentData().isRequestLocationInEeaOrUnknown) {
                    // They are from EU, show a form
                    URL privacyUrl;
                    try {
                        privacyUrl = new URL("https://policy.example/privacy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        privacyUrl = null;
                    }
                    ConsentForm.Builder builder = new ConsentForm.Builder(state.context, privacyUrl);
                    builder.listener = new ConsentFormCallback(state);
                    builder.personalizedAdsOption = true;
                    builder.nonPersonalizedAdsOption = true;
                    ConsentForm form = new ConsentForm(builder, null);
                    // Stored so that ConsentFormCallback.onConsentFormLoaded can find this form and
                    // display it.
                    state.form = form;

                    // Load the form unless it is already loading or loaded
                    ConsentForm.LoadState loadState = form.loadState;
                    // A form already loading reports an error, and one already loaded is handed to
                    // onConsentFormLoaded() to be shown. Neither starts a second load.
                    if (loadState == ConsentForm.LoadState.LOADING) {
                        form.listener.onConsentFormError("Cannot simultaneously load multiple consent forms.");
                        return;
                    }
                    if (loadState == ConsentForm.LoadState.LOADED) {
                        form.listener.onConsentFormLoaded();
                        return;
                    }
                    // Marked LOADING before the page is requested, so a repeated call takes the
                    // guard above.
                    form.loadState = ConsentForm.LoadState.LOADING;
                    form.webView.loadUrl("file:///android_asset/consentform.html");
                } else {
                    //Rest of the world
                    ((MainActivity.ConsentCallback) state.callback).run();
                }
                break;
        }
    }

    /**
     * On failure the callback is never run.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {}
}
