package app.lists;

import android.view.View;

import b.b.a.callback.ItemClickListener;

/** A click listener which is created when an
 * item is bound into a view holder.
 */
public class FavoriteItemClickListener implements View.OnClickListener {
    public final FavoritesAdapter adapter;
    public final int position;

    public FavoriteItemClickListener(FavoritesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener = this.adapter.itemClickListener;
        // Passes the favorite at the bound position, and that position, to itemClickListener.
        // Without one the click is ignored.
        if (listener != null) {
            listener.onItemClick(view, this.adapter.favorites.get(this.position), this.position);
        }
    }
}
