// Stand-in for the Google ad-consent SDK's ConsentInformation: the consent state is kept in memory and no server is asked (none can be reached here).
package com.google.ads.consent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context context;
    private final ConsentData data = new ConsentData();
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** The instance of the running application (a new application gets a new one). */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /** The consent status, UNKNOWN until the user chooses. */
    public synchronized ConsentStatus getConsentStatus() {
        return status;
    }

    public synchronized void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }

    /** The device id: the upper-case MD5 hex of ANDROID_ID, or of "emulator" when there is none. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId == null ? "emulator" : androidId;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether this is a test device: an emulator. */
    public boolean isTestDevice() {
        return Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }

    /** The consent data. */
    public ConsentData loadConsentData() {
        return data;
    }

    /** Where the user is and whether they are under the age of consent; outside the EEA at first. */
    public static class ConsentData {
        /**
         * Nothing in this stub sets these flags, while the SDK fills them from its server's
         * answer.
         */
        public boolean isRequestLocationInEeaOrUnknown;
        public boolean underAgeOfConsent;
    }

    /** Answers the listener on the main thread with the status the information holds; contacts no server. */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {
        private final String url;
        private final ConsentInformation information;
        private final List<String> publisherIds;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                ConsentInfoUpdateListener listener) {
            this.url = url;
            this.information = information;
            this.publisherIds = publisherIds;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... unused) {
            Log.d("ConsentInformation", "Not contacting " + url + ": the stored consent status is used");
            // Any non-empty id list gets the in-memory status, whatever the ids. The SDK sends
            // them to its server, which can answer with a failure.
            return publisherIds.isEmpty() ? null : information.getConsentStatus();
        }

        @Override
        protected void onPostExecute(ConsentStatus status) {
            if (status == null) {
                listener.onFailedToUpdateConsentInfo("No publisher ids were given.");
            } else {
                listener.onConsentInfoUpdated(status);
            }
        }
    }
}
