/*
 * Drives ItemsActivty, the list of one category's items, with English as the first language and
 * Russian as the second. It covers the header and rows, opening details, favourites, copy and
 * share, the empty state, and search with its suggestions. Food, category 2, holds Water, Bread,
 * Tea and Apple as items 7 to 10.
 */
package com.tallevan.learnrussian.activities;

import static com.tallevan.learnrussian.fragments.CategoryFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import app.data.Language;
import app.lists.ItemsAdapter;

import com.tallevan.learnrussian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen lets all four Food rows be laid out at once, which the child count and the view
 * holders by position depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ItemsActivtyTest {

    /** Opens the items of a category as a category tap does, English first and Russian second. */
    private static ItemsActivty open(String id, String icon, String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        Language.setFirstLangChoice("English", ctx);
        ctx.getSharedPreferences("SaveLang", 0).edit().putString("ChoiceLang", "Russian").commit();
        // Background tasks run at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(ctx, ItemsActivty.class)
                .putExtra("CategoryID", id).putExtra("CategoryIcon", icon).putExtra("CategoryName", name);
        ItemsActivty activity = Robolectric.buildActivity(ItemsActivty.class, intent).setup().get();
        settle();
        return activity;
    }

    private static ItemsActivty food() {
        return open("2", "ic_cat_food", "Food");
    }

    private static View row(ItemsActivty a, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for rows on screen.
        return a.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsHeaderAndTheCategoryItemsInIdOrderAndATapOpensDetails() {
        ItemsActivty a = food();
        assertEquals("Food", a.collapsingToolbar.getTitle().toString());
        ImageView header = a.findViewById(R.id.Image);
        // The CategoryIcon extra is a drawable name, and the header shows the drawable of that
        // name.
        assertEquals(R.drawable.ic_cat_food, shadowOf(header.getDrawable()).getCreatedFromResId());
        String[] english = {"Water", "Bread", "Tea", "Apple"};
        assertEquals(4, a.recyclerView.getChildCount());
        for (int i = 0; i < english.length; i++) {
            assertEquals(english[i], text(row(a, i), R.id.Text));
        }
        // With Russian chosen second, Body holds the Russian text of each row.
        assertEquals("Яблоко", text(row(a, 3), R.id.Body));

        row(a, 1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its own item id, the category id, and the category name, the last under
        // the key Cat.
        assertEquals("8", details.getStringExtra("ItemID"));
        assertEquals("2", details.getStringExtra("CategoryID"));
        assertEquals("Food", details.getStringExtra("Cat"));
    }

    @Test
    public void favouriteButtonFlipsTheFlagInTheDatabaseAndItsIcon() {
        ItemsActivty a = food();
        // Row 2 is Tea, item 9, which starts unflagged.
        ImageView button = row(a, 2).findViewById(R.id.Fav);
        button.performClick();
        assertEquals("1", DetailsActivityTest.favFlag(a, "9"));
        assertEquals(R.drawable.ic_fav_solid, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());

        button.performClick();
        assertEquals("0", DetailsActivityTest.favFlag(a, "9"));
        assertEquals(R.drawable.ic_fav_outline, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndShareGiveFirstArrowSecond() {
        ItemsActivty a = food();
        row(a, 0).findViewById(R.id.Copy).performClick();
        // Copy and share build the same text: the English word, an arrow, and the Russian word.
        assertEquals("Water --> Вода", DetailsActivityTest.clip(a));
        assertEquals(a.getString(R.string.copied), ShadowToast.getTextOfLatestToast());

        row(a, 0).findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Water --> Вода", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCategoryWithoutItemsShowsTheEmptyView() {
        // Category 4 has no items, so the empty layout replaces the list.
        ItemsActivty a = open("4", "ic_cat_travel", "Travel");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void searchFiltersOnEachOfTheEightTextsAndSuggestsTheCategoryWords() {
        ItemsActivty a = food();
        // Bread in english, french, spanish, german, italian, turkish, russian, arabic
        for (String name : new String[] {"BREAD", "pain", "Pan", "brot", "PANE", "ekmek", "ХЛЕБ", "خبز"}) {
            a.searchView.setQuery(name, false);
            settle();
            // The query is passed as the assertion message, so a failure names the word that
            // missed.
            assertEquals(name, 1, a.itemsAdapter.getItemCount());
            assertEquals(name, "8", a.itemsAdapter.items.get(0).id);
        }
        // Clearing the query brings back all four items.
        a.searchView.setQuery("", false);
        settle();
        assertEquals(4, a.itemsAdapter.getItemCount());

        // "T" starts Tea here; Thank you, of another category, is not suggested.
        try (Cursor words = a.searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("t")) {
            assertEquals(1, words.getCount());
        }
        // Loading the suggestions for ча into the adapter makes Чай the entry at position 0.
        a.searchView.getSuggestionsAdapter().changeCursor(
                a.searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("ча"));
        SearchView.SearchAutoComplete field = a.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // The click is sent with a null parent and view, so position 0 alone selects the
        // suggestion; the query becomes that word and the list filters to Tea.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        settle();
        assertEquals("Чай", a.searchView.getQuery().toString());
        assertEquals(1, a.itemsAdapter.getItemCount());
        assertEquals("Tea", text(row(a, 0), R.id.Text));

        // The filter's worker thread leaves the shown list to the main thread's publishing.
        ItemsAdapter.ItemsFilter filter = (ItemsAdapter.ItemsFilter) a.itemsAdapter.getFilter();
        var all = filter.performFiltering("");
        // performFiltering alone leaves the one-row result of the last search on screen.
        assertEquals(1, a.itemsAdapter.getItemCount());
        filter.publishResults("", all);
        assertEquals(4, a.itemsAdapter.getItemCount());
    }
}
