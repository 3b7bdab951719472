/*
 * Sets the locale of DetailsActivity's primaryTts from primaryLangCode once the engine reports
 * init status, and sets primaryTts to null if init fails or the language data is missing or
 * unsupported.
 */
package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.DetailsActivity;

import java.util.Locale;

/**
 * Applies primaryLangCode as the locale of the activity's primaryTts once the engine reports its
 * init status.
 */
public class DetailsFirstSpeechInitListener implements TextToSpeech.OnInitListener {
    public final DetailsActivity activity;

    public DetailsFirstSpeechInitListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // The code string is passed to new Locale as a language, for example "en" for English.
            int result = activity.primaryTts.setLanguage(new Locale(activity.primaryLangCode));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported first");
            } else {
                // Any other result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, returns
                // early and keeps the engine.
                return;
            }
        } else {
            Log.e("error", "Initilization Failed!");
        }
        // Reached on both failure paths: an unsupported or missing language, or a failed init.
        activity.primaryTts = null;
    }
}
