package app.ui.listeners;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.tallevan.learnrussian.activities.ItemsActivty;

/**
 * Both a and b log the text and run a new ItemsFilter over it, so the list follows each call. Both
 * return false.
 */
public class ItemsSearchListener implements SearchView.l {
    public final ItemsActivty activity;

    public ItemsSearchListener(ItemsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(String s) {
        this.activity.itemsAdapter.new ItemsFilter().filter(s);
        Log.e("SSSSSS", s);
        return false;
    }

    @Override
    public boolean b(String s) {
        Log.e("SSSSSS", s);
        this.activity.itemsAdapter.new ItemsFilter().filter(s);
        return false;
    }
}
