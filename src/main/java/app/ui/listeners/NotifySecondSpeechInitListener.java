/*
 * Sets the locale of Notify's secondSpeech from secondLangCode once the engine reports init
 * status, and sets secondSpeech to null when init fails or the language data is missing or
 * unsupported.
 */
package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.Notify;

import java.util.Locale;

/**
 * Applies secondLangCode as the locale of the activity's secondSpeech once the engine reports
 * its init status.
 */
public class NotifySecondSpeechInitListener implements TextToSpeech.OnInitListener {
    public final Notify activity;

    public NotifySecondSpeechInitListener(Notify activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // Any result other than the two failure codes keeps the engine with this locale.
            int result = activity.secondSpeech.setLanguage(new Locale(activity.secondLangCode));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
                activity.secondSpeech = null;
            }
        } else {
            // A failed init leaves secondSpeech null, just as an unsupported language does.
            activity.secondSpeech = null;
            Log.e("error", "Initilization Failed!");
        }
    }
}
