/*
 * Opens the details screen for one list row. On click it reads the adapter's item at the position
 * fixed when the listener was made. It then starts DetailsActivity through the activity held by
 * the adapter's listener.
 */
package app.lists;

import android.content.Intent;
import android.view.View;

import com.tallevan.learnrussian.activities.DetailsActivity;
import com.tallevan.learnrussian.activities.ItemsActivty;

import b.b.a.model.FavoriteItem;

public class DetailsClickListener implements View.OnClickListener {
    public final ItemsAdapter adapter;
    public final int position;

    public DetailsClickListener(ItemsAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing. Any listener other than
        // ItemsActivty.DetailsOpener fails the cast below with ClassCastException.
        if (this.adapter.listener != null) {
            FavoriteItem wordList = adapter.items.get(position);
            ItemsActivty.DetailsOpener opener = (ItemsActivty.DetailsOpener) this.adapter.listener;
            // The intent carries the hosting activity's category ID and name, the item's ID and
            // the type "Normal" for DetailsActivity to read.
            Intent intent = new Intent(opener.activity, DetailsActivity.class);
            intent.putExtra("CategoryID", opener.activity.categoryId);
            intent.putExtra("Cat", opener.activity.categoryName);
            intent.putExtra("ItemID", wordList.id);
            intent.putExtra("type", "Normal");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            opener.activity.startActivity(intent);
        }
    }
}
