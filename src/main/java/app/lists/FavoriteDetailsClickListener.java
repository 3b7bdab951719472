/*
 * Opens DetailsActivity for the favourite at a bind-time position when its card is clicked,
 * passing the item id and the type "Favorites". Nothing happens until the adapter's callback is
 * set. The callback must be a FavoritesFragment.FavoriteClickCallback, whose fragment provides the
 * context and starts the activity.
 */
package app.lists;

import android.content.Intent;
import android.view.View;

import com.tallevan.learnrussian.activities.DetailsActivity;
import com.tallevan.learnrussian.fragments.FavoritesFragment;

import b.b.a.model.FavoriteItem;

public class FavoriteDetailsClickListener implements View.OnClickListener {
    public final FavoritesAdapter adapter;
    public final int position;

    public FavoriteDetailsClickListener(FavoritesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FavoritesAdapter.FavoritesCallback callback = adapter.callback;
        if (callback != null) {
            // The position was fixed at bind time and is looked up in favorites only now, at click
            // time.
            FavoriteItem item = adapter.favorites.get(this.position);
            FavoritesFragment.FavoriteClickCallback fragmentCallback = (FavoritesFragment.FavoriteClickCallback) callback;
            Intent intent = new Intent(fragmentCallback.fragment.getContext(), DetailsActivity.class);
            intent.putExtra("ItemID", item.id);
            intent.putExtra("type", "Favorites");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragmentCallback.fragment.startActivity(intent);
        }
    }
}
