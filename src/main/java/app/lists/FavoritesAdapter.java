/*
 * Shows favourite items in a RecyclerView, each row with both language texts, the category name
 * and favourite, copy and share buttons. The favorites list is the caller's own reference, and
 * this file's listeners, FavoriteDetailsClickListener and FavoriteItemClickListener all index into
 * it. Un-favouriting a row writes the change through DatabaseHelper and removes the row from
 * favorites, which shifts every later position down by one. The fav field is a string: "0" shows
 * the outline icon, and the toggle handles "0" and "1".
 */
package app.lists;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import b.d.c.i.o.g;

import b.b.a.callback.ItemClickListener;
import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {
    /**
     * While null, card clicks do nothing; FavoriteDetailsClickListener casts it to
     * FavoritesFragment.FavoriteClickCallback otherwise.
     */
    public FavoritesCallback callback;
    /**
     * Called by FavoriteItemClickListener when the share button is clicked; while null, share
     * clicks do nothing.
     */
    public ItemClickListener itemClickListener;
    /**
     * The caller's list, not a copy; removing a favourite removes from it directly.
     */
    public List<FavoriteItem> favorites;
    public Context context;
    public int layoutId;
    public boolean reversed;
    /**
     * Null until the first favourite click, and replaced by a new DatabaseHelper on every
     * favourite click after that.
     */
    public DatabaseHelper favoritesDb;


    /**
     * callback, itemClickListener and favoritesDb all start null here. reversed is unboxed, so a
     * null Boolean throws a NullPointerException.
     */
    public FavoritesAdapter(Context context, int layoutId, List<FavoriteItem> items, Boolean reversed)
    {
        this.context = context;
        this.favorites = items;
        this.layoutId = layoutId;
        this.reversed = reversed;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false);
        return new FavoritesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        FavoritesAdapter.FavoritesViewHolder holder = (FavoritesAdapter.FavoritesViewHolder) viewHolder;
        String firstLang = Language.getFirstLangChoice(this.context);
        // Both language choices are read on every bind, so a changed choice shows once rows are
        // bound again.
        holder.primaryText.setText(Language.itemTextForLanguage(this.favorites.get(position), firstLang));
        holder.categoryText.setText(this.favorites.get(position).category);
        String secondLang = Language.getLangChoice(this.context);
        holder.secondaryText.setText(Language.itemTextForLanguage(this.favorites.get(position), secondLang));
        try {
            Drawable tempbtn;
            // Only "0" gives the outline icon; any other value, not just "1", gives the solid one.
            if (this.favorites.get(position).fav.equals("0")) {
                tempbtn = ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_fav_outline, null);
            }else {
                tempbtn = ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_fav_solid, null);
            }
            holder.favButton.setImageDrawable(tempbtn);
        } catch (Exception e) {

        }
        // Card and share listeners carry the bind-time position, while the favourite and copy
        // listeners set in the holder read getAdapterPosition at click time.
        holder.cardView.setOnClickListener(new FavoriteDetailsClickListener(this, position));
        holder.shareButton.setOnClickListener(new FavoriteItemClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return this.favorites.size();
    }

    public interface FavoritesCallback {
    }

    public class FavoritesViewHolder extends RecyclerView.ViewHolder {
        public View parentLayout;
        public View cardView;
        public RelativeLayout container;
        public View leftRow;
        public View linearLayout;
        public FloatingActionButton favButton;
        public FloatingActionButton copyButton;
        public FloatingActionButton shareButton;
        public TextView primaryText;
        public TextView secondaryText;
        public TextView categoryText;

        /**
         * Favourite and copy listeners are set once per holder. They look up the row through
         * getAdapterPosition() at click time, not through a bind-time position.
         */
        public FavoritesViewHolder(final View itemView)
        {
            super(itemView);
            this.parentLayout = itemView.findViewById(R.id.lyt_parent);
            this.cardView = itemView.findViewById(R.id.card_view);
            // reversed is the enclosing adapter's field, read once per holder, so the Text and
            // Body roles are fixed when the holder is created.
            if (reversed)
            {
                this.primaryText = itemView.findViewById(R.id.Text);
                this.secondaryText = itemView.findViewById(R.id.Body);
            }
            else
            {
                this.secondaryText = itemView.findViewById(R.id.Text);
                this.primaryText = itemView.findViewById(R.id.Body);
            }
            this.container = itemView.findViewById(R.id.rel);
            this.leftRow = itemView.findViewById(R.id.lr);
            this.linearLayout = itemView.findViewById(R.id.ll);
            this.categoryText = itemView.findViewById(R.id.Category);
            this.favButton = itemView.findViewById(R.id.Fav);
            this.copyButton = itemView.findViewById(R.id.Copy);
            this.shareButton = itemView.findViewById(R.id.Share);


            // The onclick listener on the favorite button requires access to a favoritesDb
            // to push changes made to favorite item back into the database
            this.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getAdapter().favoritesDb = new DatabaseHelper(getAdapter().context);
                        // Only "0" and "1" are handled; any other fav value leaves the icon, the
                        // database and the list unchanged.
                        if (getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()).fav.equals("0")) {
                            Drawable tempbtn = ResourcesCompat.getDrawable(getAdapter().context.getResources(), R.drawable.ic_fav_solid, null);
                            favButton.setImageDrawable(tempbtn);
                            // Adding keeps the row in the list; only the fav string is set to "1",
                            // so the row's position does not move.
                            getAdapter().favoritesDb.updateFavorite(1, getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()).id);
                            getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()).fav = "1";
                            g.o(getAdapter().context, getAdapter().context.getResources().getString(R.string.addFav), Toast.LENGTH_LONG, g.SUCCESS);
                        } else if (getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()).fav.equals("1")) {
                            Drawable tempbtn = ResourcesCompat.getDrawable(getAdapter().context.getResources(), R.drawable.ic_fav_outline, null);
                            favButton.setImageDrawable(tempbtn);
                            getAdapter().favoritesDb.updateFavorite(0, getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()).id);
                            g.o(getAdapter().context, getAdapter().context.getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, g.ERROR);
                            FavoritesAdapter adapter = getAdapter();
                            int currentPosition = FavoritesViewHolder.this.getAdapterPosition();
                            // The item leaves the list before the removal is announced, so
                            // getItemCount already matches what RecyclerView is told.
                            adapter.favorites.remove(currentPosition);
                            adapter.notifyItemRangeRemoved(currentPosition, 1);
                            // Computed after removal. Example: 5 items with currentPosition 1
                            // leaves getItemCount() at 4, so 3 rows from index 1 are passed to
                            // notifyItemRangeChanged.
                            int itemCount = adapter.getItemCount() - currentPosition;
                            // Rebinding the shifted rows gives their card and share listeners new
                            // positions, because those listeners keep the index they got at bind
                            // time.
                            adapter.notifyItemRangeChanged(currentPosition, itemCount, null);
                        }
                    }catch (Exception e) {
                        // Any exception thrown during the toggle is logged here instead of
                        // escaping the click handler.
                        Log.e("Memory exceptions", "exceptions" + e);
                    }
                }
            });

            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both texts come from the row's click-time position; items "A" and "B" in the
                    // two languages join as "A --> B".
                    String textPrimary = Language.itemTextForLanguage(getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()), Language.getFirstLangChoice(getAdapter().context));
                    String textSecondary = Language.itemTextForLanguage(getAdapter().favorites.get(FavoritesViewHolder.this.getAdapterPosition()), Language.getLangChoice(getAdapter().context));
                    String text = textPrimary + " --> " + textSecondary;
                    // The joined text is handed to AdManager.copyToClipboard with the adapter's
                    // context.
                    AdManager.copyToClipboard(getAdapter().context, text);
                    Context context = getAdapter().context;
                    g.o(context, context.getResources().getString(R.string.copied), Toast.LENGTH_LONG, g.SUCCESS);
                }
            });
        }

        /**
         * Returns the enclosing adapter instance, which the anonymous listeners use to reach
         * favorites, context and favoritesDb.
         */
        final FavoritesAdapter getAdapter() {
            return FavoritesAdapter.this;
        }
    }
}
