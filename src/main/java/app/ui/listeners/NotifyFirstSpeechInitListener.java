package app.ui.listeners;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tallevan.learnrussian.activities.Notify;

import java.util.Locale;

/**
 * Applies firstLangCode as the locale of the activity's firstSpeech once the engine reports its
 * init status, then speaks the screen's phrase once.
 */
public class NotifyFirstSpeechInitListener implements TextToSpeech.OnInitListener {
    public final Notify activity;

    public NotifyFirstSpeechInitListener(Notify activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            int result = activity.firstSpeech.setLanguage(new Locale(activity.firstLangCode));
            // Failed init or missing or unsupported language data leaves firstSpeech null, so
            // callers must check it.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
                activity.firstSpeech = null;
            } else {
                // The engine takes speech only from now on: the play button's side is spoken once.
                activity.firstSpeech.speak(activity.secondaryText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            activity.firstSpeech = null;
            Log.e("error", "Initilization Failed!");
        }
    }
}
