/*
 * The favourites are loaded synchronously in onCreateView: a raw SQL query is run and its cursor
 * is turned into FavoriteItem objects by cursorToItems. The list goes to FavoritesAdapter in a
 * one-column grid. An adapter observer, plus one direct check at the end of setup, switches
 * between the list and the no-favourites view.
 */
package com.tallevan.learnrussian.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.callback.ItemClickListener;
import app.data.DatabaseHelper;
import app.data.Language;
import app.lists.FavoritesAdapter;
import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.MainActivity;

import java.util.List;

/**
 * Lists items with fav = '1', largest _id first. Tapping an item opens it in DetailsActivity;
 * its share button shares its text in two languages.
 */
public class FavoritesFragment extends Fragment {

    public List<FavoriteItem> favorites;
    public DatabaseHelper dbHelper;

    public RecyclerView recyclerView;
    public FavoritesAdapter adapter;

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        // The database copy has to be in place before the query on the next lines can run.
        dbHelper = new DatabaseHelper(this.getContext());
        dbHelper.copyDatabaseIfMissing();

        // Casting _id to REAL sorts it numerically. For the ids "9" and "10", a text sort in DESC
        // order puts "9" first; as numbers, 10 comes first.
        String query = "SELECT * FROM items where fav = '1' ORDER BY cast(_id as REAL) DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        favorites = dbHelper.cursorToItems(cursor);

        // Unlike CategoryFragment, this screen collapses the app bar when MainActivity is the
        // host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).appBarLayout.setExpanded(false, true);
        }

        recyclerView = rootView.findViewById(R.id.List);
        // A span count of 1 turns the grid into a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new FavoritesAdapter(this.getContext(), R.layout.item_fav, favorites, Language.getPrimaryLangChoice(this.getContext()));
        recyclerView.setAdapter(adapter);

        adapter.callback = new FavoriteClickCallback(this);

        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View v, FavoriteItem obj, int pos) {
                String text = "";

                // The first-language text comes before the arrow and the chosen-language text
                // comes after it. For example, texts "A" and "B" are shared as "A --> B".
                String textPrimary = Language.itemTextForLanguage(
                        obj,
                        Language.getFirstLangChoice(FavoritesFragment.this.getContext())
                );
                String textSecondary = Language.itemTextForLanguage(
                        obj,
                        Language.getLangChoice(FavoritesFragment.this.getContext())
                );

                text = textPrimary + " --> " + textSecondary;

                // sending intent.

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                // The chooser asks for a target app on every share, with "Share via :" as its
                // title.
                startActivity(Intent.createChooser(sendIntent, "Share via :"));
            }
        };

        // Both observer callbacks, onChanged and onItemRangeRemoved, recheck the empty state, so
        // changes reported through either one update the view.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() < 1)
                    showEmptyState(true);
                else
                    showEmptyState(false);
            }

            @Override
            public void onItemRangeRemoved(int i, int i2) {
                if (adapter.getItemCount() < 1)
                    showEmptyState(true);
                else
                    showEmptyState(false);
            }


        });

        // The observer only hears about later changes, so the state right after loading has to be
        // set here. With no favourites, getItemCount() is 0 and the empty view shows.
        if (adapter.getItemCount() < 1)
            showEmptyState(true);
        else
            showEmptyState(false);

        return rootView;
    }

    /**
     * Hands favourite taps to this fragment, which opens DetailsActivity.
     */
    public static class FavoriteClickCallback implements FavoritesAdapter.FavoritesCallback {
        public final FavoritesFragment fragment;

        public FavoriteClickCallback(FavoritesFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The message and image are set again on every call, so the shared lyt_no_item layout always
     * shows favourite-specific content here.
     */
    public final void showEmptyState(boolean empty) {
        View viewEmptyItem = rootView.findViewById(R.id.lyt_no_item);
        TextView noItemMessage = rootView.findViewById(R.id.no_item_message);
        ImageView imgError = rootView.findViewById(R.id.imgError);

        noItemMessage.setText(getContext().getResources().getString(R.string.no_fav_found));

        imgError.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_no_fav));
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            viewEmptyItem.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            viewEmptyItem.setVisibility(View.GONE);
        }
    }

}
