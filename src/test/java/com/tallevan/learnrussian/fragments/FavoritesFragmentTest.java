/*
 * Robolectric tests of the favourites screen. Each test builds a MainActivity after
 * DetailsActivityTest's shared set-up, flags items through DatabaseHelper.updateFavorite,
 * navigates to nav_fav and idles the main looper so the fragment exists with its list bound. The
 * helpers then reach into the fragment's recyclerView, adapter, rootView and favorites fields to
 * read rows and click their buttons. The tests cover ordering, the empty view, removing a
 * favourite, copy and share text, and handing the list to DetailsActivity.
 */
package com.tallevan.learnrussian.fragments;

import static com.tallevan.learnrussian.activities.DetailsActivityTest.clip;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.englishThenFrenchWithTasksRunAtOnce;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.favFlag;
import static com.tallevan.learnrussian.activities.DetailsActivityTest.ids;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import app.data.DatabaseHelper;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.DetailsActivity;
import com.tallevan.learnrussian.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /**
     * Built fresh before each test. open and the helpers use it for the database, navigation,
     * strings and the intents it starts.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Runs before the activity is built, so MainActivity starts with whatever this shared
        // set-up prepares.
        englishThenFrenchWithTasksRunAtOnce();
        // setup() takes the activity through create, start and resume, so its nav host exists when
        // open navigates.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Marks the items as favourites, then opens the favourites screen from the menu. */
    FavoritesFragment open(String... favIds) {
        DatabaseHelper db = new DatabaseHelper(main);
        // Flags are written before navigating, so the fragment reads them when it is created. With
        // no ids nothing is flagged, which gives the empty case.
        for (String id : favIds) db.updateFavorite(1, id);
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.nav_fav);
        // Lets the pending fragment transaction and any posted work run. Without it the fragment
        // and its rows are not yet there to read.
        shadowOf(Looper.getMainLooper()).idle();
        // The nav host's primary navigation fragment is the current destination, here the
        // favourites screen.
        return (FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    View row(FavoritesFragment f, int pos, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. The tests
        // only use positions 0 and 1 of short lists.
        return f.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    String text(FavoritesFragment f, int pos, int id) {
        return ((TextView) row(f, pos, id)).getText().toString();
    }

    void assertEmptyView(FavoritesFragment f) {
        assertEquals(View.VISIBLE, f.rootView.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(View.GONE, f.recyclerView.getVisibility());
        assertEquals(main.getString(R.string.no_fav_found),
                ((TextView) f.rootView.findViewById(R.id.no_item_message)).getText().toString());
        ImageView img = f.rootView.findViewById(R.id.imgError);
        // getCreatedFromResId checks which resource the drawable was made from, rather than
        // comparing pixels.
        assertEquals(R.drawable.ic_no_fav, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsFavouritesHighestIdFirstWithBothTexts() {
        // The order of insertion here is 3, 10, 9. Expecting "10 9 3" shows the ids are sorted as
        // numbers: a descending string sort would give "9 3 10".
        FavoritesFragment f = open("3", "10", "9");
        assertEquals("10 9 3", ids(f.favorites));
        // Row 0 is item 10, so its Text is the English and its Body the French of that item.
        assertEquals("Apple", text(f, 0, R.id.Text));
        assertEquals("Pomme", text(f, 0, R.id.Body));
        assertEquals(View.GONE, f.rootView.findViewById(R.id.lyt_no_item).getVisibility());
    }

    @Test
    public void showsTheEmptyViewWhenThereAreNoFavourites() {
        assertEmptyView(open());
    }

    @Test
    public void favButtonClearsTheFlagAndRemovesTheRowUntilTheEmptyViewShows() {
        FavoritesFragment f = open("4");
        row(f, 0, R.id.Fav).performClick();
        // The removal may be posted, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is cleared in the database itself, not only dropped from the list.
        assertEquals("0", favFlag(main, "4"));
        assertEquals(main.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
        // Removing the last row leaves the adapter empty, and the fragment must then switch to the
        // empty view.
        assertEquals(0, f.adapter.getItemCount());
        assertEmptyView(f);
    }

    @Test
    public void copyAndShareGiveFirstArrowSecond() {
        FavoritesFragment f = open("2");
        row(f, 0, R.id.Copy).performClick();
        // Copy joins Text and Body with " --> ", so item 2 gives "Goodbye --> Au revoir".
        assertEquals("Goodbye --> Au revoir", clip(main));
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        row(f, 0, R.id.Share).performClick();
        // Share starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Goodbye --> Au revoir", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOpensDetailsOfTheFavouritesAtTheTappedItem() {
        FavoritesFragment f = open("3", "10", "9");
        // Position 1 of "10 9 3" is item 9.
        row(f, 1, R.id.card_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent the tap started is fed to a new DetailsActivity, so the test checks what the
        // intent really carries.
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 9 3", ids(d.items));
        // Details gets the whole favourites list in the same order and opens at the tapped
        // position, not at item 9's id.
        assertEquals(1, d.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.menu_fav), d.getTitle().toString());
        // The Fav icon is solid because the shown item is a favourite.
        assertEquals(R.drawable.ic_fav_solid,
                shadowOf(((ImageView) d.findViewById(R.id.Fav)).getDrawable()).getCreatedFromResId());
    }
}
