/*
 * Tests the home CategoryFragment inside MainActivity: the category grid, the language order, the
 * second-language prompt, search filtering and suggestions, and opening a category. start stores
 * the language choices, makes AsyncTask work run inline, builds MainActivity and settles it, then
 * returns the navigation host's primary fragment. Filtering runs on worker loopers and publishes
 * on the main one, so settle must follow every action that filters or reloads. Only then can the
 * test assert on the adapter or the grid.
 */
package com.tallevan.learnrussian.fragments;

import static org.junit.Assert.assertEquals;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.text;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import app.data.Language;
import app.lists.CategoryAdapter;
import app.lists.SearchSuggestionsAdapter;
import b.b.a.consent.AdCounter;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.ItemsActivty;
import com.tallevan.learnrussian.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause and resume the activity or read the intent it started.
     */
    private ActivityController<MainActivity> controller;

    /** Starts MainActivity with English first (and French second when asked) and returns its home fragment. */
    private CategoryFragment start(boolean withSecond) {
        Language.setFirstLangChoice("English", ctx);
        // Without withSecond, ChoiceLang stays unstored and reads back as "0", and the fragment
        // shows its language prompt.
        if (withSecond) {
            ctx.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "French").commit();
        }
        // Runs AsyncTask bodies on the calling thread, so database loads finish during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return (CategoryFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the filters' worker threads finish, then the main looper publish their results. */
    public static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Live worker loopers are idled first so their results reach the main queue, and then
            // the main looper is idled to deliver them. In the other order, results would stay
            // queued.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View card(CategoryFragment f, int position) {
        // Works only for positions currently bound in the grid; for other positions the holder is
        // null.
        return f.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsEveryCategoryWithItsIconAndBothNames() {
        CategoryFragment f = start(true);
        // Four children means all four categories are bound. Position 1 is Food, with its French
        // name, and the empty-list view is hidden.
        assertEquals(4, f.recyclerView.getChildCount());
        View food = card(f, 1);
        assertEquals("Food", text(food, R.id.Text));
        assertEquals("Nourriture", text(food, R.id.Body));
        ImageView icon = food.findViewById(R.id.Image);
        assertEquals(R.drawable.ic_cat_food, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, f.rootView.findViewById(R.id.lyt_no_item).getVisibility());
    }

    @Test
    public void primaryChoiceOffPutsTheFirstLanguageInTheLowerView() {
        // Setting the primary choice off swaps the two TextViews: French is on top and English is
        // below.
        Language.setPrimaryLangChoice(false, ctx);
        View food = card(start(true), 1);
        assertEquals("Nourriture", text(food, R.id.Text));
        assertEquals("Food", text(food, R.id.Body));
    }

    @Test
    public void promptAsksForTheSecondLanguageAndSaveShowsNamesInIt() {
        CategoryFragment f = start(false);
        AlertDialog dialog = (AlertDialog) f.languageDialog.getDialog();
        ListView list = dialog.getListView();
        ListAdapter rows = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(rows.getItem(i).toString());
        }
        // The prompt lists every language except the first, so it holds LANGUAGES.length - 1 rows
        // and no English.
        assertEquals(Language.LANGUAGES.length - 1, shown.size());
        assertFalse(shown.contains("English"));
        int spanish = shown.indexOf("Spanish");
        // Tapping Spanish only selects it. The choice is stored on the positive button, and after
        // settling the cards reload with Spanish names (Comida).
        list.performItemClick(rows.getView(spanish, null, list), spanish, spanish);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Spanish", Language.getLangChoice(ctx));
        assertEquals("Comida", text(card(f, 1), R.id.Body));
    }

    @Test
    public void cancelOrSaveWithNoRowTappedStoresNothing() {
        CategoryFragment f = start(false);
        ((AlertDialog) f.languageDialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // Cancel stores nothing. Pausing and resuming brings the prompt back, and Save with no row
        // tapped still leaves "0".
        assertEquals("0", Language.getLangChoice(ctx));
        controller.pause().resume();
        settle();
        ((AlertDialog) f.languageDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("0", Language.getLangChoice(ctx));
    }

    @Test
    public void searchFiltersOnEachOfTheEightTranslationsIgnoringCase() {
        CategoryFragment f = start(true);
        // Food in english, french, spanish, german, italian, turkish, russian, arabic
        for (String name : new String[] {"FOOD", "nourriture", "Comida", "essen", "CIBO", "yemek", "ЕДА", "الطعام"}) {
            // Each name is one translation of Food. The query is set without submitting, and after
            // settling only the item with id "2" remains, in both the adapter and the grid. FOOD
            // and CIBO show that matching ignores case.
            f.searchView.setQuery(name, false);
            settle();
            assertEquals(name, 1, f.adapter.getItemCount());
            assertEquals(name, "2", f.adapter.items.get(0).id);
            assertEquals(name, 1, f.recyclerView.getChildCount());
        }
        // An empty query restores all four categories.
        f.searchView.setQuery("", false);
        settle();
        assertEquals(4, f.adapter.getItemCount());

        // The filter's worker thread leaves the shown list to the main thread's publishing.
        CategoryAdapter.CategoryFilter filter = (CategoryAdapter.CategoryFilter) f.adapter.getFilter();
        // performFiltering alone leaves the shown list unchanged; only publishResults, which
        // settle runs on the main thread, replaces it.
        var food = filter.performFiltering("food");
        assertEquals(4, f.adapter.getItemCount());
        filter.publishResults("food", food);
        assertEquals(1, f.adapter.getItemCount());
    }

    @Test
    public void suggestionsStartWithTheTypedTextAndPickingOneSearchesIt() {
        CategoryFragment f = start(true);
        // Suggestions match by prefix: "fo" finds Food, while "ood", which appears inside the word
        // but not at its start, finds nothing. Column 1 holds the matching name, and
        // try-with-resources closes both cursors.
        try (Cursor food = f.searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("fo");
                Cursor none = f.searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("ood")) {
            assertEquals(1, food.getCount());
            food.moveToFirst();
            assertEquals("Food", food.getString(1));
            assertEquals(0, none.getCount());
        }

        // Installs the "nou" results so that clicking the field's item 0 picks Nourriture, puts it
        // in the query and runs the search.
        f.searchView.getSuggestionsAdapter().changeCursor(
                f.searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("nou"));
        SearchView.SearchAutoComplete field = f.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        settle();
        assertEquals("Nourriture", f.searchView.getQuery().toString());
        assertEquals(1, f.adapter.getItemCount());
    }

    @Test
    public void suggestionsAskedForBeforeTheirLoadHasRunAreEmpty() {
        // An executor that drops every task keeps the adapter's load from ever running, and a
        // query made before that load returns an empty cursor.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        SearchSuggestionsAdapter early = new SearchSuggestionsAdapter(ctx, false, "", "English", "French");
        assertEquals(0, early.runQueryOnBackgroundThread("fo").getCount());
    }

    @Test
    public void tappingACategoryOpensItsItemsAndCountsForTheInterstitial() {
        // The static counter is zeroed first so the single tap must bring it to exactly 1.
        AdCounter.count = 0;
        CategoryFragment f = start(true);
        // Position 2 is the category with id "3". The intent's extras carry its id, its icon name
        // and its French name.
        card(f, 2).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ItemsActivty.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("CategoryID"));
        assertEquals("ic_cat_numbers", intent.getStringExtra("CategoryIcon"));
        assertEquals("Nombres", intent.getStringExtra("CategoryName"));
        assertEquals(1, AdCounter.count);
    }
}
