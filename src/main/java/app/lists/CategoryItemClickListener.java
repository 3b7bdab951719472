/*
 * Opens ItemsActivty for the category at a bind-time position when its row is clicked, but only
 * once the adapter's callback is set. The callback must be a
 * CategoryFragment.CategoryClickCallback, whose fragment supplies the context, starts the activity
 * and holds the ad manager.
 */
package app.lists;

import android.content.Intent;
import android.view.View;

import app.data.Language;
import b.b.a.model.Category;

import com.tallevan.learnrussian.activities.ItemsActivty;
import com.tallevan.learnrussian.fragments.CategoryFragment;

/** A click listener which is created when an
 * item is bound into a view holder.
 */
public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;

    public CategoryItemClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CategoryAdapter.CategoryAdapterCallback callback = adapter.callback;
        if (callback != null) {
            // The position is resolved against adapter.items at click time, so it indexes
            // whichever list the last filter published.
            Category item = adapter.items.get(position);
            CategoryFragment.CategoryClickCallback fragmentCallback = (CategoryFragment.CategoryClickCallback) callback;
            Intent intent = new Intent(fragmentCallback.fragment.getContext(), ItemsActivty.class);
            intent.putExtra("CategoryID", item.id);
            intent.putExtra("CategoryIcon", item.icon);
            // The name passed along uses the second language choice, getLangChoice, read through
            // the fragment's activity.
            intent.putExtra("CategoryName", Language.categoryTextForLanguage(item, Language.getLangChoice(fragmentCallback.fragment.getActivity())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragmentCallback.fragment.startActivity(intent);
            // maybeShowInterstitial is called only after startActivity has been asked to open the
            // items screen.
            fragmentCallback.fragment.adManager.maybeShowInterstitial();
        }
    }
}
