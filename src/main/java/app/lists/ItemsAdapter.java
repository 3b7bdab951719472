/*
 * Shows FavoriteItem rows in a RecyclerView, each with a title and a body text in the user's two
 * chosen languages, plus favorite, copy and share buttons. allItems holds the full list and items
 * the shown one; ItemsFilter narrows allItems into items, and publishResults swaps the new list
 * in. Binding attaches DetailsClickListener to the row and ItemClickListener to the share button,
 * and both reach back into this adapter's listener, callback and items. The favorite button writes
 * the new state through DatabaseHelper and mirrors it in the item's fav field.
 */
package app.lists;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import b.d.c.i.o.g;

import com.tallevan.learnrussian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.FavoriteItem;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Full list that ItemsFilter searches; it starts empty, and this class only reads it.
     */
    public List<FavoriteItem> allItems;
    public b.b.a.callback.ItemClickListener itemClickCallback;
    public Context context;
    public int layoutId;
    public boolean titleFirst;
    public DatabaseHelper favoritesDb;
    public OpenDetailsListener listener;
    /**
     * List that rows are counted and bound from. The filter replaces it, and an empty query makes
     * it the very same list object as allItems.
     */
    public List<FavoriteItem> items;

    /**
     * titleFirst is unboxed here, so passing null throws NullPointerException.
     */
    public ItemsAdapter(Context context, int layoutId, Boolean titleFirst) {
        this.context = context;
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.layoutId = layoutId;
        this.titleFirst = titleFirst;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    /**
     * The title shows the text for the first language choice and the body the text for the second;
     * which layout view plays each role was fixed by titleFirst when the holder was built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).titleText.setText(Language.itemTextForLanguage(this.items.get(position), Language.getFirstLangChoice(this.context)));
        ((ItemViewHolder) holder).bodyText.setText(Language.itemTextForLanguage(this.items.get(position), Language.getLangChoice(this.context)));
        try {
            // fav is a string checked against "0" and "1"; any other value sets no icon. A null
            // fav throws, and the catch swallows it, so only the icon step is skipped.
            if (this.items.get(position).fav.matches("0")) {
                ((ItemViewHolder) holder).favButton.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_fav_outline, null));
                this.items.get(position).fav = "0";
            } else if (this.items.get(position).fav.matches("1")) {
                ((ItemViewHolder) holder).favButton.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_fav_solid, null));
                this.items.get(position).fav = "1";
            }
        } catch (Exception e) {
        }
        ((ItemViewHolder) holder).parentLayout.setOnClickListener(new DetailsClickListener(this, position));
        ((ItemViewHolder) holder).shareButton.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The id is just the position, so it does not follow an item when the filter changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for that same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter.
        return new ItemsFilter(this);
    }

    /**
     * Has no methods; DetailsClickListener needs the concrete ItemsActivty.DetailsOpener behind
     * it.
     */
    public interface OpenDetailsListener {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public FloatingActionButton copyButton;
        public FloatingActionButton favButton;
        public RelativeLayout rowLayout;
        public FloatingActionButton shareButton;
        public TextView titleText;
        public TextView bodyText;
        public View lrLayout;
        public View llLayout;
        public View parentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // With titleFirst false the roles swap: R.id.Body shows the first-language title and
            // R.id.Text the second-language body.
            if (ItemsAdapter.this.titleFirst) {
                this.titleText = itemView.findViewById(R.id.Text);
                this.bodyText = itemView.findViewById(R.id.Body);
            } else {
                this.bodyText = itemView.findViewById(R.id.Text);
                this.titleText = itemView.findViewById(R.id.Body);
            }
            this.rowLayout = itemView.findViewById(R.id.rel);
            this.lrLayout = itemView.findViewById(R.id.lr);
            this.llLayout = itemView.findViewById(R.id.ll);
            this.favButton = itemView.findViewById(R.id.Fav);
            this.copyButton = itemView.findViewById(R.id.Copy);
            this.shareButton = itemView.findViewById(R.id.Share);
            this.parentLayout = itemView.findViewById(R.id.lyt_parent);
            this.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new DatabaseHelper is made on every favorite click and stored in the
                        // shared field.
                        ItemsAdapter.this.favoritesDb = new DatabaseHelper(ItemsAdapter.this.context);
                        // Toggle: "0" becomes "1" with the solid icon and updateFavorite(1, id),
                        // and "1" goes back to "0" with the outline icon. Any exception is
                        // swallowed, including the one from items.get(-1) when getAdapterPosition
                        // returns NO_POSITION.
                        if (ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).fav.matches("0")) {
                            ItemViewHolder.this.favButton.setImageDrawable(ResourcesCompat.getDrawable(ItemsAdapter.this.context.getResources(), R.drawable.ic_fav_solid, null));
                            ItemsAdapter.this.favoritesDb.updateFavorite(1, ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).id);
                            ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).fav = "1";
                            g.o(ItemsAdapter.this.context, ItemsAdapter.this.context.getResources().getString(R.string.addFav), Toast.LENGTH_LONG, g.SUCCESS);
                        } else if (ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).fav.matches("1")) {
                            ItemViewHolder.this.favButton.setImageDrawable(ResourcesCompat.getDrawable(ItemsAdapter.this.context.getResources(), R.drawable.ic_fav_outline, null));
                            ItemsAdapter.this.favoritesDb.updateFavorite(0, ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).id);
                            ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()).fav = "0";
                            g.o(ItemsAdapter.this.context, ItemsAdapter.this.context.getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, g.ERROR);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copied text is "first --> second". For example, texts "hello" and
                    // "привет" give "hello --> привет".
                    String text = Language.itemTextForLanguage(ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()), Language.getFirstLangChoice(ItemsAdapter.this.context)) + " --> " + Language.itemTextForLanguage(ItemsAdapter.this.items.get(ItemViewHolder.this.getAdapterPosition()), Language.getLangChoice(ItemsAdapter.this.context));
                    AdManager.copyToClipboard(ItemsAdapter.this.context, text);
                    g.o(ItemsAdapter.this.context, ItemsAdapter.this.context.getResources().getString(R.string.copied), Toast.LENGTH_LONG, g.SUCCESS);
                }
            });
        }
    }

    /**
     * Matches the query case-insensitively as a substring of any of the eight texts english,
     * french, spanish, german, italian, turkish, russian and arabic.
     */
    public class ItemsFilter extends Filter {
        public final ItemsAdapter adapter;

        public ItemsFilter(ItemsAdapter itemsAdapter) {
            this.adapter = itemsAdapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // toLowerCase() without a locale uses the device default, both here and on each item
            // text. A null constraint throws NullPointerException here.
            String filterString = constraint.toString().toLowerCase();
            List<FavoriteItem> filtered;
            // An empty query yields allItems itself, not a copy.
            if (filterString.isEmpty()) {
                filtered = this.adapter.allItems;
            } else {
                filtered = new ArrayList<>();
                for (FavoriteItem item : this.adapter.allItems) {
                    // Substring match, so the query "hel" keeps an item whose english is "Hello",
                    // since "hello" contains "hel". A null text field throws NullPointerException.
                    if (item.english.toLowerCase().contains(filterString) || item.french.toLowerCase().contains(filterString) || item.spanish.toLowerCase().contains(filterString) || item.german.toLowerCase().contains(filterString) || item.italian.toLowerCase().contains(filterString) || item.turkish.toLowerCase().contains(filterString) || item.russian.toLowerCase().contains(filterString) || item.arabic.toLowerCase().contains(filterString)) {
                        filtered.add(item);
                    }
                }
            }
            // `items` is replaced in `publishResults`, on the main thread that reads it.
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The list object is swapped whole, so every row is rebound.
            this.adapter.items = (List<FavoriteItem>) results.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
