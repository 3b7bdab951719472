/*
 * Drives MainActivity with Russian first and English second. It covers the random word card, the
 * consent flow that decides how the banner ad is requested, the update prompt fed through a test
 * value in the realtime database, the bottom sheet menu, and the bar actions. Ads are checked
 * through the request the banner last got and through the static AdCounter.count, which is zeroed
 * before each test. Most steps end with idle, so delayed and posted work has run before anything
 * is checked.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.data.DatabaseHelper;
import app.data.Language;
import app.ui.NavDrawerFragment;
import b.b.a.consent.AdCounter;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.firebase.database.core.Repo;
import com.tallevan.learnrussian.R;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Database path whose value drives the update prompt; tests write it with
     * Repo.setValueForTest.
     */
    private static final String UPDATE = "com-tallevan-learnrussian/update";

    @Before
    public void resetCount() {
        AdCounter.count = 0;
    }

    public static MainActivity start() {
        return launch().get();
    }

    /** Starts MainActivity with Russian and English chosen and the consent task run at once. */
    static ActivityController<MainActivity> launch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveLang", 0).edit()
                .putString("ChoiceLang", "English").commit();
        Language.setFirstLangChoice("Russian", RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs main looper work posted up to one second ahead, which covers delayed UI and dialog
        // steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The npa extra of the banner's request, "-" with no extras, null with no request. */
    private static String npa(MainActivity main) {
        AdView adView = main.findViewById(R.id.adView);
        if (adView.lastRequest == null) return null;
        if (!adView.lastRequest.networkExtras.containsKey(AdMobAdapter.class)) return "-";
        return adView.lastRequest.networkExtras.get(AdMobAdapter.class).getString("npa");
    }

    /**
     * Depth-first search for the first view whose text equals text exactly; it returns null when
     * no view in the tree matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static NavDrawerFragment openSheet(MainActivity main) {
        BottomAppBar bar = main.findViewById(R.id.bottom_app_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick(); // navigation icon
        }
        idle();
        NavDrawerFragment sheet = null;
        // Only an added NavDrawerFragment counts, so closed sheets from earlier openings are
        // skipped; if none is found, the assertion below throws on null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavDrawerFragment && f.isAdded()) sheet = (NavDrawerFragment) f;
        }
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    @Test
    public void wordCardShowsOneItemInBothLanguagesAndBtnranShowsAnother() {
        MainActivity main = start();
        Set<String> seen = new HashSet<>();
        // Twenty draws that yield more than one distinct id show that the card changes, and each
        // draw must match a real row in both languages.
        for (int i = 0; i < 20; i++) {
            seen.add(shownRow(main, R.id.Text, R.id.Body));
            main.findViewById(R.id.btnran).performClick();
        }
        assertTrue(seen.size() > 1);
        Language.setPrimaryLangChoice(false, main); // the two views swap roles
        main.findViewById(R.id.btnran).performClick();
        // After the swap, the Russian text must be in Body and the English in Text; shownRow
        // asserts that such a row exists.
        shownRow(main, R.id.Body, R.id.Text);
    }

    /** The id of the item whose Russian text is in the first view and English in the second. */
    private static String shownRow(MainActivity main, int russianView, int englishView) {
        String ru = ((TextView) main.findViewById(russianView)).getText().toString();
        String en = ((TextView) main.findViewById(englishView)).getText().toString();
        DatabaseHelper helper = new DatabaseHelper(main);
        // The pair must match one row exactly, so a mix of two items fails the assertion.
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT _id FROM items WHERE russian = ? AND english = ?", new String[]{ru, en})) {
            assertTrue(ru + " / " + en, c.moveToFirst());
            return c.getString(0);
        } finally {
            // The helper is closed even when the assertion fails.
            helper.close();
        }
    }

    @Test
    public void consentOutsideTheFormLoadsTheBannerWithNpaUnlessPersonalized() {
        assertEquals("1", npa(start())); // UNKNOWN, outside the EEA
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // Non-personalized consent also sends npa set to 1.
        assertEquals("1", npa(start()));
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        // Personalized consent sends no AdMob extras at all, hence "-".
        assertEquals("-", npa(start()));
    }

    @Test
    public void consentFormInTheEeaStoresTheChoiceAndThenLoadsTheBanner() {
        ConsentInformation info = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // Marking the request as inside the EEA before start makes the consent form appear.
        info.loadConsentData().isRequestLocationInEeaOrUnknown = true;
        MainActivity main = start();
        // While the form is open, the banner has no request yet.
        assertNull(npa(main));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        withText(form.getWindow().getDecorView(), "No, ads that are less relevant").performClick();
        idle();
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, info.getConsentStatus());
        // After the choice is stored, the banner is requested with npa set to 1.
        assertEquals("1", npa(main));
    }

    @Test
    public void consentFormIsNotShownUnderTheAgeOfConsent() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).loadConsentData().isRequestLocationInEeaOrUnknown = true;
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).loadConsentData().underAgeOfConsent = true;
        MainActivity main = start();
        assertNull(ShadowDialog.getLatestDialog());
        // Under the age of consent, no form is shown and the banner stays unrequested.
        assertNull(npa(main));
    }

    @Test
    public void updatePromptOpensTheStoreOrIsDismissed() {
        Repo.setValueForTest(UPDATE, 5L); // stored before the listener registers
        MainActivity main = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), main.getString(R.string.update_message)));
        // The positive button opens the store page for the app.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        Repo.setValueForTest(UPDATE, "6"); // changed while listening
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog is taken because the value changed; its negative button only dismisses.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The store intent was already taken above, so null here means the negative button started
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recreatingKeepsTheOpenSheetAndOnlyTheNewScreenPromptsForAnUpdate() {
        ActivityController<MainActivity> controller = launch();
        openSheet(controller.get());
        // Recreation destroys the first MainActivity and builds a new one; the sheet comes back
        // through the fragment manager's saved state.
        controller.recreate();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NavDrawerFragment));
        Repo.setValueForTest(UPDATE, 5L);
        idle();
        // Exactly one AlertDialog appears: the recreated screen prompts and the destroyed one does
        // not.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    @Test
    public void noUpdatePromptWhenTheValueIsAbsentNotAboveOrNotANumber() {
        start();
        // 4 and "3" do not trigger the prompt, unlike 5 and "6" elsewhere; "soon" is not a number,
        // and null leaves no value.
        for (Object value : new Object[]{4L, "3", "soon", null}) {
            Repo.setValueForTest(UPDATE, value);
            idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sheetItemsNavigateAndCloseTheSheetAndTheTitleFollows() {
        MainActivity main = start();
        assertEquals("Categories", main.getSupportActionBar().getTitle().toString());
        String[] labels = {"Favourites", "Categories", "Random", "Settings", "About"};
        Class<?>[] started = {null, null, RandomActivity.class, SettingsActivity.class, About.class};
        for (int i = 0; i < labels.length; i++) {
            // The sheet is opened anew each round because a choice closes it.
            NavDrawerFragment sheet = openSheet(main);
            ((View) withText(sheet.contentView, labels[i]).getParent()).performClick();
            idle();
            assertFalse(labels[i], sheet.isAdded());
            Intent next = shadowOf(main).getNextStartedActivity();
            // Favourites and Categories are destinations in the nav host, so the title must equal
            // the destination's label; the other three start activities.
            if (started[i] == null) {
                assertEquals(labels[i], main.getSupportActionBar().getTitle().toString());
                assertEquals(labels[i], Navigation.findNavController(main, R.id.nav_host_fragment)
                        .getCurrentDestination().getLabel().toString());
            } else {
                assertEquals(started[i].getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void sheetCloseIconDismissesItAndTheThirteenthOpeningShowsAnInterstitial() {
        MainActivity main = start();
        // At 11, the first opening of the sheet is the twelfth counted action, which loads the
        // interstitial, so the ad has been shown once the second opening is done.
        AdCounter.count = 11;
        NavDrawerFragment sheet = openSheet(main);
        sheet.closeImageView.performClick();
        idle();
        assertFalse(sheet.isAdded());
        openSheet(main);
        assertEquals(1, main.adLoader.interstitialAd.shownCount);
    }

    @Test
    public void barMenuOpensSettingsAndViewAllCollapsesTheAppBar() {
        MainActivity main = start();
        BottomAppBar bar = main.findViewById(R.id.bottom_app_bar);
        bar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the lambda write the latest offset.
        int[] offset = {0};
        main.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (a, o) -> offset[0] = o);
        main.findViewById(R.id.categoryViewAllTextView).performClick();
        idle();
        // A fully collapsed AppBarLayout reports an offset of minus its total scroll range, for
        // example -300 for a range of 300.
        assertEquals(-main.appBarLayout.getTotalScrollRange(), offset[0]);
        assertTrue(offset[0] < 0);
    }
}
