/*
 * Sets the locale of RandomActivity's primaryTts from primaryLang once the engine reports init
 * status, and sets primaryTts to null when init fails or the language data is missing or
 * unsupported.
 */
package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.RandomActivity;

import java.util.Locale;

public class RandomSecondSpeechInitListener implements TextToSpeech.OnInitListener {
    public final RandomActivity activity;

    public RandomSecondSpeechInitListener(RandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // Any result other than the two failure codes keeps the engine with this locale.
            int result = activity.primaryTts.setLanguage(new Locale(activity.primaryLang));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
                activity.primaryTts = null;
            }
        } else {
            activity.primaryTts = null;
            Log.e("error", "Initilization Failed!");
        }
    }
}
