/*
 * Drives DetailsActivity, the paged view of a category's items, through the real items screen and
 * database: opening at a tapped item, speaking with one TextToSpeech engine per language, stepping
 * with Play, Prev and Next, toggling favourites, and copying. Its static helpers also serve other
 * tests, which reuse the same language pair, read rows and view texts, and check the clipboard and
 * engine shutdown. Speech engines are driven by calling their init listeners by hand, so each test
 * decides whether each engine succeeded.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.DatabaseHelper;
import app.data.Language;

import com.tallevan.learnrussian.R;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Before
    public void setUp() {
        englishThenFrenchWithTasksRunAtOnce();
    }

    /** English first, French second, and background tasks run as they are started. */
    public static void englishThenFrenchWithTasksRunAtOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        Language.setFirstLangChoice("English", ctx);
        // commit writes synchronously, so the second language is in place before any activity is
        // built.
        ctx.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "French").commit();
        // Running AsyncTask work on the calling thread means database loads finish inside setup
        // instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The text of the TextView with that id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the Food category (items 7-10) and taps its row at position. */
    static DetailsActivity openFromItemTap(int position) {
        Intent in = new Intent().putExtra("CategoryID", "2").putExtra("CategoryName", "Food");
        ItemsActivty items = Robolectric.buildActivity(ItemsActivty.class, in).setup().get();
        // Idling the main looper lets the list fill and lay out, so the view holder at that
        // position exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = items.findViewById(R.id.List);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent).performClick();
        // The intent the row started carries its extras, so DetailsActivity is built exactly as
        // the tap would start it.
        Intent next = shadowOf(items).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * Joins the ids with single spaces; for example, items 7 to 10 give "7 8 9 10", and an empty
     * list gives an empty string.
     */
    public static String ids(java.util.List<b.b.a.model.FavoriteItem> items) {
        StringBuilder sb = new StringBuilder();
        for (b.b.a.model.FavoriteItem i : items) sb.append(i.id).append(' ');
        return sb.toString().trim();
    }

    /** Calls each engine's init listener; an engine's language works only if it is available. */
    static void init(TextToSpeech tts, int status) {
        // Uses the listener captured by the shadow engine, so the activity's own init handling
        // runs with the chosen status.
        shadowOf(tts).getOnInitListener().onInit(status);
    }

    @Test
    public void itemTapOpensItsCategoryAtTheTappedItem() {
        DetailsActivity a = openFromItemTap(2);
        assertEquals("7 8 9 10", ids(a.items));
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals("Tea", a.items.get(a.viewPager.getCurrentItem()).english);
        assertEquals("Food", a.getTitle().toString());
    }

    @Test
    public void speakButtonsSpeakTheCurrentPageThroughEachLanguagesEngine() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("fr"));
        DetailsActivity a = openFromItemTap(2);
        TextToSpeech first = a.primaryTts, second = a.secondaryTts;
        init(first, TextToSpeech.SUCCESS);
        init(second, TextToSpeech.SUCCESS);
        a.viewPager.findViewById(R.id.speakFirst).performClick();
        a.viewPager.findViewById(R.id.speakSecond).performClick();
        // Each button speaks the current page's text in its own language: Tea through the English
        // engine and Thé through the French one.
        assertEquals(Arrays.asList("Tea"), shadowOf(first).getSpokenTextList());
        assertEquals(Arrays.asList("Thé"), shadowOf(second).getSpokenTextList());
        assertEquals("en", shadowOf(first).getCurrentLanguage().getLanguage());
        assertEquals("fr", shadowOf(second).getCurrentLanguage().getLanguage());
    }

    @Test
    public void anEngineWhoseInitOrLanguageFailsStaysSilent() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        DetailsActivity a = openFromItemTap(0);
        // The engines are held locally because the activity sets primaryTts and secondaryTts to
        // null when init fails or the language is unavailable, and the shadows must still be
        // checked afterwards.
        TextToSpeech first = a.primaryTts, second = a.secondaryTts;
        init(first, TextToSpeech.ERROR);
        assertNull(a.primaryTts);
        init(second, TextToSpeech.SUCCESS); // French is not available
        assertNull(a.secondaryTts);
        a.viewPager.findViewById(R.id.speakFirst).performClick();
        a.viewPager.findViewById(R.id.speakSecond).performClick();
        a.findViewById(R.id.Play).performClick();
        a.findViewById(R.id.Next).performClick();
        // No button, Play and Next included, reaches a failed engine, so nothing is queued on
        // either one.
        assertEquals(0, shadowOf(first).getSpokenTextList().size());
        assertEquals(0, shadowOf(second).getSpokenTextList().size());
    }

    @Test
    public void playSpeaksPrevStopsAtFirstNextWrapsBothSpeakingTheTarget() {
        DetailsActivity a = openFromItemTap(0);
        // Trace over Water, Bread, Tea and Apple from page 0: Play speaks Water, and Prev stays on
        // the first page and speaks Water again. Then Next, Prev, Next, Next and Next visit Bread,
        // Water, Bread, Tea and Apple, ending on page 3.
        for (int id : new int[]{R.id.Play, R.id.Prev, R.id.Next, R.id.Prev, R.id.Next, R.id.Next, R.id.Next}) {
            a.findViewById(id).performClick();
        }
        assertEquals(3, a.viewPager.getCurrentItem());
        // Next from the last page wraps to page 0 and speaks Water, the eighth entry.
        a.findViewById(R.id.Next).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Water", "Water", "Bread", "Water", "Bread", "Tea", "Apple", "Water"),
                shadowOf(a.primaryTts).getSpokenTextList());
    }

    @Test
    public void favFlipsTheDatabaseFlagAndTheIconWithAToastAndPagingShowsEachItemsFlag() {
        // Row 1 of Food is item 8; the following item 9 starts unflagged, so paging to it shows
        // the outline icon, and paging back shows the solid one again.
        DetailsActivity a = openFromItemTap(1);
        ImageButton fav = a.findViewById(R.id.Fav);
        fav.performClick();
        assertEquals("1", favFlag(a, "8"));
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.Next).performClick();
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.Prev).performClick();
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals("0", favFlag(a, "8"));
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesWithNoneLeftOpenEmptyAndClosingReleasesBothVoices() {
        // Opened with type Favorites and no item flagged in this test, the pager has no pages.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("type", "Favorites");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, in).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DetailsActivity a = controller.get();
        assertEquals(0, a.viewPager.getAdapter().getCount());
        // The engines are read before destroy, so their shutdown can be checked afterwards.
        destroyReleases(controller, a.primaryTts, a.secondaryTts);
    }

    /** Closes the screen and checks that each of its speech engines was shut down. */
    static void destroyReleases(ActivityController<?> controller, TextToSpeech... engines) {
        controller.destroy();
        for (TextToSpeech tts : engines) assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void copyCopiesFirstArrowSecond() {
        DetailsActivity a = openFromItemTap(0);
        a.findViewById(R.id.Copy).performClick();
        // The copied text joins the first-language and second-language texts of the current page
        // with an arrow, here English then French.
        assertEquals("Water --> Eau", clip(a));
        assertEquals(a.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads one item's fav column straight from the database; the cursor is closed by
     * try-with-resources, and an id with no row makes getString throw.
     */
    public static String favFlag(Context ctx, String id) {
        try (Cursor c = new DatabaseHelper(ctx).getReadableDatabase()
                .rawQuery("SELECT fav FROM items WHERE _id = ?", new String[]{id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    public static String clip(Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text, so something must have been copied
        // first.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
