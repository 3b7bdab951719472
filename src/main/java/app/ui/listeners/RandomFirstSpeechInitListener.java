/*
 * Sets the locale of RandomActivity's secondaryTts from secondaryLang once the engine reports init
 * status, and sets secondaryTts to null when init fails or the language data is missing or
 * unsupported.
 */
package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.RandomActivity;

import java.util.Locale;

public class RandomFirstSpeechInitListener implements TextToSpeech.OnInitListener {
    public final RandomActivity activity;

    public RandomFirstSpeechInitListener(RandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // Any result other than the two failure codes keeps the engine with this locale.
            int result = activity.secondaryTts.setLanguage(new Locale(activity.secondaryLang));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
                activity.secondaryTts = null;
            }
        } else {
            activity.secondaryTts = null;
            Log.e("error", "Initilization Failed!");
        }
    }
}
