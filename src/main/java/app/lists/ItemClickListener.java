/*
 * Forwards a click on a row's share button to the adapter's item callback, passing the view, the
 * item at the bound position and that position; with no callback set, the click does nothing.
 */
package app.lists;

import android.view.View;

import b.b.a.model.FavoriteItem;

public class ItemClickListener implements View.OnClickListener {
    public final ItemsAdapter adapter;
    public final int position;

    public ItemClickListener(ItemsAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.itemClickCallback != null) {
            FavoriteItem wordList = adapter.items.get(position);
            this.adapter.itemClickCallback.onItemClick(v, wordList, position);
        }
    }
}
