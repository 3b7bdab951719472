/*
 * Drives the Notify activity under Robolectric with a phrase passed as Text and Body extras. The
 * tests check which text lands in each panel, which speech engine speaks it, and what the copy,
 * share, home and back actions produce. Every test starts from the language preferences stored by
 * chooseLanguages. open builds the activity, drains the main looper, then fires both engines' init
 * callbacks by hand, so speaking can be observed only after that point.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.data.Language;

import com.tallevan.learnrussian.R;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * Robolectric's application for the current test; every preference written through it lands in
     * that test's sandboxed storage.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseLanguages() {
        // English is stored as the second language and Russian as the first, and commit writes
        // synchronously so the value is stored before any activity is built. With this pairing the
        // Russian Body extra is expected on top.
        app.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "English").commit();
        Language.setFirstLangChoice("Russian", app);
    }

    /**
     * Builds Notify with an English Text extra and a Russian Body extra, runs it to resumed, and
     * idles the main looper. The null check shows that speaking waits for the engine callback
     * rather than happening at creation.
     */
    private Notify open() {
        Intent intent = new Intent(app, Notify.class).putExtra("Text", "Hello").putExtra("Body", "Привет");
        Notify notify = Robolectric.buildActivity(Notify.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notify.firstSpeech).getLastSpokenText()); // nothing before the engine is ready
        // The engines report their start as a device's would.
        shadowOf(notify.firstSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // In the last test no locale is registered, and both fields read null after this helper
        // returns, so the activity drops an engine whose language is unavailable during this
        // callback.
        shadowOf(notify.secondSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return notify;
    }

    /**
     * Converts a TextView's shown text to a String so it compares with string literals.
     */
    private String text(Notify notify, int id) {
        return ((TextView) notify.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePhraseSpeaksCopiesSharesAndGoesHome() {
        // Both locales must be registered before open; without them the engines are dropped on
        // init, as the last test shows.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ru"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        Notify notify = open();
        // First language on top (the default primary choice), each panel on its gradient.
        assertEquals("Привет", text(notify, R.id.Text));
        assertEquals("Hello", text(notify, R.id.Body));
        assertTrue(notify.findViewById(R.id.rel).getBackground() instanceof GradientDrawable);
        assertTrue(notify.findViewById(R.id.relbottom).getBackground() instanceof GradientDrawable);

        // Each voice speaks the text of its own language.
        ShadowTextToSpeech first = shadowOf(notify.firstSpeech);
        ShadowTextToSpeech second = shadowOf(notify.secondSpeech);
        // Each engine's language comes from the stored choices: the first engine uses Russian and
        // the second uses English.
        assertEquals("ru", first.getCurrentLanguage().getLanguage());
        assertEquals("en", second.getCurrentLanguage().getLanguage());
        assertEquals("Привет", first.getLastSpokenText()); // spoken once the engine is ready
        // speakSecond speaks the lower panel's text (Hello) through the second engine.
        notify.findViewById(R.id.speakSecond).performClick();
        assertEquals("Hello", second.getLastSpokenText());
        // Clearing before each click makes sure that Play and speakFirst each produce a new
        // utterance, rather than the test seeing the one spoken at init.
        first.clearLastSpokenText();
        notify.findViewById(R.id.Play).performClick();
        assertEquals("Привет", first.getLastSpokenText());
        first.clearLastSpokenText();
        notify.findViewById(R.id.speakFirst).performClick();
        assertEquals("Привет", first.getLastSpokenText());

        // Copy joins the Text extra and then the Body extra with no separator, so it follows the
        // extras order, not the display order: Hello plus Привет gives HelloПривет. A toast
        // confirms the copy.
        notify.findViewById(R.id.Copy).performClick();
        assertEquals("HelloПривет", DetailsActivityTest.clip(app));
        assertEquals(app.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        // Share wraps a send intent in a chooser, and the inner intent's EXTRA_TEXT carries the
        // same joined string.
        notify.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(notify).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HelloПривет", send.getStringExtra(Intent.EXTRA_TEXT));

        Toolbar toolbar = notify.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found by its type: every ImageButton child is
        // clicked. The click must start MainActivity and finish Notify.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(notify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notify.isFinishing());

        Notify back = open();
        // Back is sent as a full key press, down then up, on a fresh instance, and it must act
        // like the home button.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void withoutExtrasCopyAndShareDoNothingAndClosingReleasesBothVoices() {
        // Built with no extras, so Copy and Share must neither show a toast nor start an activity.
        ActivityController<Notify> controller = Robolectric.buildActivity(Notify.class).setup();
        Notify notify = controller.get();
        notify.findViewById(R.id.Copy).performClick();
        notify.findViewById(R.id.Share).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notify).getNextStartedActivity());
        // The check that closing the activity shuts down both engines is shared with the other
        // activity tests through DetailsActivityTest.destroyReleases.
        DetailsActivityTest.destroyReleases(controller, notify.firstSpeech, notify.secondSpeech);
    }

    @Test
    public void secondOnTopAndNoVoiceForTheLanguagesSpeaksNothing() {
        // With the primary choice off, the second language (English, Hello) goes on top. No locale
        // is registered, so both engines are null after init.
        Language.setPrimaryLangChoice(false, app);
        Notify notify = open();
        assertEquals("Hello", text(notify, R.id.Text));
        assertEquals("Привет", text(notify, R.id.Body));
        assertNull(notify.firstSpeech);
        assertNull(notify.secondSpeech);
        // These clicks assert nothing; the test passes only if speaking with null engines does not
        // throw.
        notify.findViewById(R.id.Play).performClick();
        notify.findViewById(R.id.speakSecond).performClick();
    }
}
