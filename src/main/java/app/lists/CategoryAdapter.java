/*
 * Binds Category rows into a RecyclerView and filters them by a search string. Each row shows the
 * category text in the first and second language choices read from Language at bind time, plus an
 * icon found by reflection on R.drawable. The filter reads filteredItems and publishes its result
 * into items, and onBindViewHolder, getItemCount and CategoryItemClickListener all read items. So
 * the full list has to be in filteredItems before a search can find anything. Row clicks go
 * through CategoryItemClickListener, which acts only once the public callback is set.
 */
package app.lists;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Language;
import b.b.a.model.Category;

import com.tallevan.learnrussian.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories with texts in both chosen languages. filteredItems is the list the filter
 * searches; items is what is shown and counted by getItemCount().
 */
public class CategoryAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list that is shown. It starts empty and is replaced by publishResults. After an empty
     * query it is the very same list object as filteredItems, so a change to one shows in the
     * other.
     */
    public List<Category> items;
    /**
     * The source list that every query is matched against; performFiltering reads it but never
     * adds to or removes from it.
     */
    public List<Category> filteredItems;
    /**
     * Stays null unless set from outside; while null, row clicks do nothing, and otherwise
     * CategoryItemClickListener casts it to CategoryFragment.CategoryClickCallback.
     */
    public CategoryAdapterCallback callback;
    public Context context;
    /**
     * Inflated for every row, so the layout must contain the ids CategoryViewHolder looks up: rel,
     * Image, Text, Body and lyt_parent.
     */
    public int layoutId;
    /**
     * Read by each CategoryViewHolder when it is built: true puts the first-language text in Text
     * and the second in Body, false swaps them.
     */
    public boolean reversed;


    /**
     * The Boolean is unboxed into the primitive field, so passing null throws a
     * NullPointerException here.
     */
    public CategoryAdapter(Context context, int layoutId, Boolean reversed)
    {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.reversed = reversed;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView, which adds
        // and recycles rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false);
        // Row click listeners are attached in onBindViewHolder, once per bind, not here.
        return new CategoryViewHolder(v, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) viewHolder;
        // The language choices are read on every bind, so a changed choice shows once rows are
        // bound again.
        String firstLang = Language.getFirstLangChoice(this.context);
        holder.primaryText.setText(Language.categoryTextForLanguage(this.items.get(i), firstLang));
        try {
            // the icon is looked up by its drawable field name
            Field resource = R.drawable.class.getField(this.items.get(i).icon);
            // getInt(null) works because R.drawable fields are static. An icon name with no
            // matching field throws, the catch logs it, and the image view keeps whatever drawable
            // the recycled holder already had.
            int id = resource.getInt(null);
            Drawable drawable = ResourcesCompat.getDrawable(this.context.getResources(), id, null);
            holder.image.setImageDrawable(drawable);
        } catch (Exception exception) {
            Log.e("MyTag", "Failure to get drawable id.", exception);
        }
        String secondLang = Language.getLangChoice(this.context);
        holder.secondaryText.setText(Language.categoryTextForLanguage(this.items.get(i), secondLang));
        // Each bind makes a new listener that carries this bind-time index i and uses it against
        // items at click time.
        holder.itemLayout.setOnClickListener(new CategoryItemClickListener(this, i));
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter.
        return new CategoryAdapter.CategoryFilter(this);
    }

    /**
     * Marker type with no methods; CategoryItemClickListener casts it to
     * CategoryFragment.CategoryClickCallback to reach the fragment.
     */
    public interface CategoryAdapterCallback {
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView image;
        public TextView primaryText;
        public TextView secondaryText;
        public View itemLayout;

        public CategoryViewHolder(View itemView, CategoryItemClickListener onClickListener)
        {
            super(itemView);
            this.container = itemView.findViewById(R.id.rel);
            this.image = itemView.findViewById(R.id.Image);
            // reversed is the enclosing adapter's field, read once when the holder is built, so
            // changing it later affects only holders created afterwards.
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
            this.itemLayout = itemView.findViewById(R.id.lyt_parent);

        }
    }

    public class CategoryFilter extends Filter {
        public final CategoryAdapter adapter;

        public CategoryFilter(CategoryAdapter adapter) {
            super();
            this.adapter = adapter;
        }
        @Override
        public Filter.FilterResults performFiltering(CharSequence charSequence) {
            // Lowercasing both the query and each field makes the match ignore case: "ANI" becomes
            // "ani" and matches "Animals" lowercased to "animals".
            String searchText = charSequence.toString().toLowerCase();
            List result;

            // An empty query hands back filteredItems itself, not a copy, so publishResults makes
            // items and filteredItems one list.
            if (searchText.isEmpty()) {
                result = this.adapter.filteredItems;
            } else {
                result = new ArrayList<Category>();
                for(Category item : this.adapter.filteredItems) {
                    // An item matches if any one of its eight language fields contains the query
                    // as a substring, so "an" keeps an item whose english text is "Animals".
                    if (((item.english.toLowerCase()).contains(searchText)) ||
                            ((item.arabic.toLowerCase()).contains(searchText)) ||
                            ((item.german.toLowerCase()).contains(searchText)) ||
                            ((item.spanish.toLowerCase()).contains(searchText)) ||
                            ((item.french.toLowerCase()).contains(searchText)) ||
                            ((item.italian.toLowerCase()).contains(searchText)) ||
                            ((item.russian.toLowerCase()).contains(searchText)) ||
                            ((item.turkish.toLowerCase()).contains(searchText))
                            ) {
                        result.add(item);
                    }
                }
            }
            // items is replaced in publishResults, on the main thread that reads it.
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // The values are cast back to List<Category>; notifyDataSetChanged then binds every
            // visible row again from the new items.
            this.adapter.items = (List<Category>) filterResults.values;
            this.adapter.notifyDataSetChanged();
        }
    }

}
