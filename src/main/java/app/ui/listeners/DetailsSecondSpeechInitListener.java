/*
 * Sets the locale of DetailsActivity's secondaryTts from secondaryLangCode once the engine reports
 * init status, and sets secondaryTts to null when init fails or the language data is missing or
 * unsupported.
 */
package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.DetailsActivity;

import java.util.Locale;

/**
 * Applies secondaryLangCode as the locale of the activity's secondaryTts once the engine reports its
 * init status.
 */
public class DetailsSecondSpeechInitListener implements TextToSpeech.OnInitListener {
    public final DetailsActivity activity;

    public DetailsSecondSpeechInitListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // The code string becomes the Locale's language; any result other than the two failure
            // codes keeps the engine.
            int result = activity.secondaryTts.setLanguage(new Locale(activity.secondaryLangCode));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported second");
                activity.secondaryTts = null;
            }
        } else {
            // A failed init drops the engine before logging, the same as an unsupported language
            // does.
            activity.secondaryTts = null;
            Log.e("error", "Initilization Failed!");
        }
    }
}
