package app.ui.listeners;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.tallevan.learnrussian.activities.ItemsActivty;

/**
 * Both onQueryTextSubmit and onQueryTextChange log the text and run a new ItemsFilter over it, so
 * the list follows each call. Both return false.
 */
public class ItemsSearchListener implements SearchView.OnQueryTextListener {
    public final ItemsActivty activity;

    public ItemsSearchListener(ItemsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        this.activity.itemsAdapter.getFilter().filter(s);
        Log.e("SSSSSS", s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Log.e("SSSSSS", s);
        this.activity.itemsAdapter.getFilter().filter(s);
        return false;
    }
}
