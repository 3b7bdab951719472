/*
 * Shows the app's categories in a two-column staggered grid, with a search action in the toolbar.
 * onCreateView wires the grid, adapter and click callback, then asks for a language if none is
 * set. It then starts LoadItemsTask, which reads the categories from the database off the main
 * thread and fills the adapter. initialLoad is shared state: it stays true until that task
 * finishes, and updateEmptyState reads it, so the empty view can only appear after the first load.
 * Each resume refreshes the adapter and shows the language dialog again if no language has been
 * chosen yet.
 */
package com.tallevan.learnrussian.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.b.a.callback.ActionCallback;
import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import app.lists.CategoryAdapter;
import app.lists.SearchSuggestionsAdapter;
import b.b.a.model.Category;
import b.b.a.search.SearchQueryListener;
import app.ui.LanguageDialogFragment;

import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.MainActivity;

import java.util.List;

public class CategoryFragment extends Fragment {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    public View rootView;

    public ProgressBar progressBar;

    /**
     * Does nothing until the first load has finished, so the empty view never shows while the list
     * is still being filled. After that, it shows the empty view when adapter.getItemCount() is below 1.
     */
    public static void updateEmptyState(CategoryFragment categoryFragment) {
        if (!categoryFragment.initialLoad) {
            if (categoryFragment.adapter.getItemCount() < 1)
                categoryFragment.showEmptyView(true);
            else
                categoryFragment.showEmptyView(false);
        }
    }

    public SearchView searchView;

    /**
     * This is set to false only in LoadItemsTask.onPostExecute, and only after the items have been
     * added.
     */
    public boolean initialLoad = true;

    /**
     * This is null unless a language dialog is showing; onPause and onResume dismiss it and clear
     * it.
     */
    public LanguageDialogFragment languageDialog;

    public AdManager adManager;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the item to the normal menu handling, since this fragment acts on
        // no menu item itself.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_items, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The cast only works because action_search's action view in menu_items is an androidx
        // SearchView.
        searchView = (SearchView) menuItem.getActionView();

        SearchSuggestionsAdapter mSuggestionAdapter = new SearchSuggestionsAdapter(
                this.getContext(),
                false,
                "",
                Language.getLangChoice(this.getContext()),
                Language.getFirstLangChoice(this.getContext())
        );
        searchView.setSuggestionsAdapter(mSuggestionAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            // Delegates to onSuggestionClick, so both suggestion callbacks act the same.
            public boolean onSuggestionSelect(int i) {
                onSuggestionClick(i);
                return true;
            }


            public boolean onSuggestionClick(int i) {
                // Column 1 of the selected suggestion row holds the text passed to
                // searchView.setQuery.
                // The cursor is the adapter's own, so it stays open for the adapter to close.
                Cursor selectedCursor = (Cursor) searchView.getSuggestionsAdapter().getItem(i);
                String selected_query = selectedCursor.getString(1);
                searchView.setQuery(selected_query, true);
                searchView.clearFocus();
                return true;
            }
        });
        // Submitted and changed query text goes to SearchQueryListener, which gets this fragment.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_category, container, false);

        // Without this call, onCreateOptionsMenu is never called and the search action does not
        // appear.
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.Category);


        adManager = new AdManager(this.getContext());

        // The app bar is only expanded when the host is MainActivity, so other hosts skip that
        // step.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).appBarLayout.setExpanded(true, true);
        }

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // This tells the RecyclerView that adapter changes do not change its own size, so it can
        // skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        progressBar = rootView.findViewById(R.id.progressBar);
        adapter = new CategoryAdapter(
                this.getContext(),
                R.layout.item_category,
                Language.getPrimaryLangChoice(getActivity())
        );
        recyclerView.setAdapter(adapter);
        // Taps on categories reach the fragment through the callback, which holds a reference back
        // to it.
        adapter.callback = new CategoryClickCallback(this);

        String language = Language.getLangChoice(this.getContext());
        // An empty choice or "0" both count as no language chosen. The dialog's callback then
        // calls adapter.notifyDataSetChanged().
        if (language.isEmpty() || language.equalsIgnoreCase("0")) {
            languageDialog = new LanguageDialogFragment(
                    this.getActivity(),
                    false,
                    new ActionCallback() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }
            );

            languageDialog.show(this.getParentFragmentManager(), "");
        }

        // The load runs asynchronously, and its results arrive later through onPostExecute on the
        // main thread.
        new LoadItemsTask().execute();

        // Every notifyDataSetChanged triggers this, including the ones from onResume and the
        // language dialog's callback. updateEmptyState ignores them until initialLoad is false.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyState(CategoryFragment.this);
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses any open language dialog and clears the field, so a later call starts from no
        // dialog.
        if (languageDialog != null) {
            languageDialog.dismiss();
            languageDialog = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is redrawn on every resume, even when its items have not changed.
        adapter.notifyDataSetChanged();

        // On first display both onCreateView and onResume run, so the dialog created in
        // onCreateView is dismissed here and replaced by a new one. This keeps at most one dialog
        // open.
        if (languageDialog != null) {
            languageDialog.dismiss();
            languageDialog = null;
        }

        String language = Language.getLangChoice(this.getContext());
        if (language.isEmpty() || language.equalsIgnoreCase("0")) {
            languageDialog = new LanguageDialogFragment(
                    this.getActivity(),
                    false,
                    new ActionCallback() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }
            );

            languageDialog.show(this.getParentFragmentManager(), "");
        }

    }

    /**
     * Hands category taps to this fragment, which starts ItemsActivty.
     */
    public static class CategoryClickCallback implements CategoryAdapter.CategoryAdapterCallback {
        public final CategoryFragment fragment;

        public CategoryClickCallback(CategoryFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Exactly one of the grid and lyt_no_item is visible after this call.
     */
    public final void showEmptyView(boolean empty) {
        View viewEmptyItem = rootView.findViewById(R.id.lyt_no_item);
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            viewEmptyItem.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            viewEmptyItem.setVisibility(View.GONE);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch views; doInBackground runs
     * on a worker thread and only touches the database.
     */
    public class LoadItemsTask extends AsyncTask<String, String, String> {

        public DatabaseHelper dbHelper;
        public List<Category> items;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {

            try {
                dbHelper = new DatabaseHelper(getContext());
                // The database file must exist before getAllCategories reads from it.
                dbHelper.copyDatabaseIfMissing();

                items = dbHelper.getAllCategories();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // onPostExecute does not use this result beyond passing it to super.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (items != null && items.size() > 0) {
                // Both lists get the same categories, so the filtered list starts out as the full
                // list.
                adapter.items.addAll(items);
                adapter.filteredItems.addAll(items);
            }
            adapter.notifyDataSetChanged();
            // This must be cleared before updateEmptyState runs; otherwise that call would do
            // nothing. For example, with 0 categories, getItemCount() is 0, which is below 1, so
            // the empty view is shown.
            initialLoad = false;
            updateEmptyState(CategoryFragment.this);
        }
    }

}
