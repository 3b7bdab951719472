/*
 * Exercises RandomActivity reached the way a user reaches it: MainActivity navigates to nav_ran,
 * and the intent it starts is used to build the activity. Setup comes from DetailsActivityTest
 * helpers, which set English first and French second and run background tasks at once, so the item
 * table is loaded before any assertion. The tests drive the pager, its two speech engines, the
 * favourite toggle and copy. They read results through the activity's items list and the
 * Robolectric shadows.
 */
package com.tallevan.learnrussian.activities;

import static com.tallevan.learnrussian.activities.DetailsActivityTest.clip;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.destroyReleases;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.favFlag;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.init;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import androidx.navigation.Navigation;

import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

    /**
     * Kept as a field so closingReleasesBothVoices can destroy the activity through its lifecycle.
     */
    ActivityController<RandomActivity> controller;
    RandomActivity a;

    @Before
    public void openFromTheMenu() {
        DetailsActivityTest.englishThenFrenchWithTasksRunAtOnce();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_ran);
        // Navigating to nav_ran starts an activity, so the next started intent is the one
        // RandomActivity is built from.
        controller = Robolectric.buildActivity(RandomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        a = controller.get();
        // Drains the work posted to the main thread during setup before any test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String en(int page) {
        // English text of the item on the given pager page, used to build expected spoken lists.
        return a.items.get(page).english;
    }

    @Test
    public void pagerHoldsEveryItemOnceWhenTheTableHasFewerThanAHundred() {
        // Gathering ids into a set catches duplicates: 14 distinct ids and 14 pages mean each item
        // appears exactly once.
        HashSet<String> ids = new HashSet<>();
        for (FavoriteItem i : a.items) ids.add(i.id);
        assertEquals(14, ids.size());
        assertEquals(14, a.viewPager.getAdapter().getCount());
    }

    @Test
    public void eachSpeakButtonUsesItsOwnEngineAndLanguage() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr"));
        // The engines are captured before init because init nulls the activity's field for an
        // unavailable language; only French is registered here.
        TextToSpeech first = a.primaryTts, second = a.secondaryTts;
        init(first, TextToSpeech.SUCCESS); // English is not available
        assertNull(a.primaryTts);
        init(second, TextToSpeech.SUCCESS);
        // None of the three requests reaches the null primary engine. Only speakSecond reaches the
        // French engine, so the second engine's list holds page 0's French text exactly once, and
        // Play, which uses the primary engine, adds nothing.
        a.viewPager.findViewById(R.id.speakFirst).performClick();
        a.viewPager.findViewById(R.id.speakSecond).performClick();
        a.findViewById(R.id.Play).performClick();
        assertEquals(0, shadowOf(first).getSpokenTextList().size());
        assertEquals(Arrays.asList(a.items.get(0).french), shadowOf(second).getSpokenTextList());
        assertEquals("fr", shadowOf(second).getCurrentLanguage().getLanguage());
    }

    @Test
    public void playPrevAndNextSpeakTheTargetPage() {
        // Trace: Play speaks page 0. Prev on page 0 stays on 0 and speaks en(0) again. Next, Next
        // reach pages 1 and 2, and Prev returns to 1. Each move speaks its target page.
        for (int id : new int[]{R.id.Play, R.id.Prev, R.id.Next, R.id.Next, R.id.Prev}) {
            a.findViewById(id).performClick();
        }
        assertEquals(1, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(13);
        a.findViewById(R.id.Next).performClick();
        // Next from the last page (13) wraps to 0, while Prev on page 0 did not wrap; Prev from 13
        // lands on 12 and speaks en(12).
        assertEquals(0, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(13);
        a.findViewById(R.id.Prev).performClick();
        assertEquals(12, a.viewPager.getCurrentItem());
        assertEquals(Arrays.asList(en(0), en(0), en(1), en(2), en(1), en(0), en(12)),
                shadowOf(a.primaryTts).getSpokenTextList());
    }

    @Test
    public void closingReleasesBothVoices() {
        destroyReleases(controller, a.primaryTts, a.secondaryTts);
    }

    @Test
    public void favFlipsTheDatabaseFlagAndTheIconWithAToast() {
        ImageButton fav = a.findViewById(R.id.Fav);
        String id = a.items.get(0).id;
        // Fav toggles the current item's stored flag between "1" and "0", swaps the icon and shows
        // a toast.
        fav.performClick();
        assertEquals("1", favFlag(a, id));
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.Next).performClick();
        // Moving to page 1 reloads the icon for that page's item, which is not a favourite, so the
        // icon shows the outline.
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.Prev).performClick();
        // Back on page 0, a second tap undoes the first and shows the removal toast.
        fav.performClick();
        assertEquals("0", favFlag(a, id));
        assertEquals(a.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyCopiesFirstArrowSecond() {
        a.findViewById(R.id.Copy).performClick();
        // The copied text is the English text, the literal " --> ", then the French text of the
        // current page.
        assertEquals(en(0) + " --> " + a.items.get(0).french, clip(a));
        assertEquals(a.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }
}
