/*
 * Sends each submitted or edited query to the category fragment's adapter filter, then logs the
 * adapter's item count at that moment.
 */
package b.b.a.search;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.tallevan.learnrussian.fragments.CategoryFragment;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final CategoryFragment categoryFragment;

    public SearchQueryListener(CategoryFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        categoryFragment.adapter.getFilter().filter(query);
        Log.e("AAAA", String.valueOf(categoryFragment.adapter.getItemCount()));
        // Returning false leaves the SearchView's default handling of the event in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        categoryFragment.adapter.getFilter().filter(query);
        Log.e("AAAA", String.valueOf(categoryFragment.adapter.getItemCount()));
        return false;
    }
}
