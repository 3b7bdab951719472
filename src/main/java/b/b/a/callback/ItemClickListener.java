/*
 * Reports a click on a FavoriteItem with its view and position.
 */
package b.b.a.callback;

import android.view.View;

import b.b.a.model.FavoriteItem;

public interface ItemClickListener {
    public void onItemClick(View view, FavoriteItem item, int position);
}
