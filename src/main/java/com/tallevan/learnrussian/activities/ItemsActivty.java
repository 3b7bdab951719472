/*
 * Lists one category's items in a single-column RecyclerView under a collapsing toolbar with a
 * gradient header, the category icon and a search action. onCreate reads the category name, id and
 * icon name from the extras, builds the header, the ads and an empty adapter, then starts
 * LoadItemsTask. That task queries DatabaseHelper off the main thread and fills both adapter lists
 * in onPostExecute. The search view takes suggestions from SearchSuggestionsAdapter and sends
 * query text to ItemsSearchListener. A data observer switches between the list and the lyt_no_item
 * view, and the app-bar offset listener tints the toolbar icons black or white.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.callback.ItemClickListener;
import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import app.lists.ItemsAdapter;
import app.lists.SearchSuggestionsAdapter;
import app.ui.listeners.ItemsSearchListener;
import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.reflect.Field;
import java.util.List;

public class ItemsActivty extends AppCompatActivity {

	// Declare recycler view variable
	public RecyclerView recyclerView;
	public ItemsAdapter itemsAdapter;

	/**
	 * Null until LoadItemsTask fills it on its worker thread; onPostExecute reads it on the main
	 * thread.
	 */
	public List<FavoriteItem> items = null;
	public String categoryName;
	public String categoryId;
	public String categoryIcon;

	public AdManager adManager; 
    public SearchView searchView = null;
	/**
	 * Set only in onCreateOptionsMenu, so the offset listener can fire while it is still null,
	 * which is why it is checked.
	 */
	public Drawable searchIcon;
	public CollapsingToolbarLayout collapsingToolbar;
	public AppBarLayout appBar;

	public static void goBack(ItemsActivty activty) {
		activty.getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_items_activty);
			Toolbar toolbar = findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
}	
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           getOnBackPressedDispatcher().onBackPressed();
            }
        });
		
		collapsingToolbar = findViewById(R.id.collapsing_toolbar);
		RelativeLayout Ly = findViewById(R.id.Ly);

		// Retrieve strings from previous intent
		Bundle extras = getIntent().getExtras();
		// Without extras all three fields stay null; a null icon name makes the reflective lookup
		// below throw, and that is caught.
		if (extras != null) {
			categoryName = extras.getString("CategoryName");
			categoryId = extras.getString("CategoryID");
			categoryIcon = extras.getString("CategoryIcon");
		}
		// Determine the colors depending on the category
		int LightColor = Color.parseColor("#b388ff");
		int DarkColor = Color.parseColor("#8c9eff");

		
		collapsingToolbar.setExpandedTitleColor(Color.WHITE);
		collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);

		appBar = findViewById(R.id.appbar);
		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener () {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				Drawable navIcon = toolbar.getNavigationIcon();
				
                // verticalOffset is 0 or negative, so the sum is the bar's visible height.
                // Example: height 600 and minimum height 150 give a threshold of 300; an offset of
                // -350 leaves 250, below it, so the icons turn black.
                if (collapsingToolbar.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)) {
                	if(searchIcon != null){
                		searchIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                	}
                	// Change the color so the user can see
					if(navIcon != null){
                    navIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                	}
                }
                else {
				if(searchIcon != null){
                	searchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
					if(navIcon != null){
                navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
				}
                }
               
            }
        });

		int[] colors = { LightColor, DarkColor };

		GradientDrawable fillDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		fillDrawable.setCornerRadius(2);

		int[] colorsS = {Color.parseColor("#D8D8D8"), Color.parseColor("#E5E3E4")};
		GradientDrawable strokeDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BL_TR, colorsS);
		strokeDrawable.setCornerRadius(2);
		
		float radius = 50f;
		// The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners, so the top stays square and the bottom is rounded by 50. This
		// replaces the radius of 2 set just above.
		fillDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, radius, radius,
				radius, radius });
		strokeDrawable.setCornerRadii(new float[] { 0, 0, 0, 0, radius, radius,
				radius, radius });
		Drawable[] pieces = new Drawable[2];
		// Layer 0 is drawn first, so the grey stroke gradient sits under the coloured fill.
		pieces[0] = strokeDrawable;
		pieces[1] = fillDrawable;
		LayerDrawable layerDrawable = new LayerDrawable(pieces);

		// Insets are left, top, right, bottom. The stroke is shifted 5 right and 2 down and runs 2
		// past the right edge; the fill stops 5 short of the bottom, so the stroke shows as an
		// edge along the bottom and right.
		layerDrawable.setLayerInset(0, 5, 2, -2, 0);
		layerDrawable.setLayerInset(1, 0, 0, 0, 5);

		Ly.setBackground(layerDrawable);

		// Get the instance of the Ad
		AdView ad1 = findViewById(R.id.adView);
		// Initialize Ad manager
		adManager = new AdManager(this);
		adManager.showBannerAd(ad1);
		
		
		
		setTitle(categoryName);
		collapsingToolbar.setTitle(categoryName);

		try {

			Class<R.drawable> res = R.drawable.class;
			// categoryIcon must be the exact name of an R.drawable field. Any other name throws
			// NoSuchFieldException, which is logged below, and the image keeps its layout default.
			Field field = res.getField(categoryIcon);
			int drawableId = field.getInt(null);
			Drawable ImgIcon = getResources().getDrawable(drawableId);
			ImageView imageView = findViewById(R.id.Image);
			imageView.setImageDrawable(ImgIcon);

		} catch (Exception e) {

			Log.e("MyTag", "Failure to get drawable id.", e);

		}

		// Get the recycler View
		recyclerView = findViewById(R.id.List);

		// A span count of 1 makes the grid a single column.
		recyclerView
				.setLayoutManager(new GridLayoutManager(ItemsActivty.this, 1));

		// Optimize RecyclerView
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(true);

		Boolean langChoice = Language.getPrimaryLangChoice(getApplicationContext());
		// The adapter starts empty; LoadItemsTask adds the rows later.
		itemsAdapter = new ItemsAdapter(this.getApplication(), R.layout.item_items, langChoice);

		recyclerView.setAdapter(itemsAdapter);
		itemsAdapter.listener = new DetailsOpener(this);
		// The share text has the same "first --> second" form as the copy action on the details
		// screen.
		itemsAdapter.itemClickCallback = new ItemClickListener() {
			@Override
			public void onItemClick(View view, FavoriteItem obj, int pos) {
				String text = Language.itemTextForLanguage(obj, Language.getFirstLangChoice(ItemsActivty.this))+ " --> " + Language.itemTextForLanguage(obj,Language.getLangChoice(ItemsActivty.this));
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(share, "Share via :"));
				
			}
		};
		// Register an adapter data observer to handle empty state
		itemsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				if (itemsAdapter.getItemCount() < 1) {
					showEmptyState(true);
				} else {
					showEmptyState(false);
				}
			}
		});
		new LoadItemsTask().execute();

	}
    
	 

	public void showEmptyState(boolean empty) {
		View view = findViewById(R.id.lyt_no_item);
		if (empty) {
			recyclerView.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	}
	@Override
public boolean onCreateOptionsMenu(Menu menu) {
                            // Inflate the menu; this adds items to the action bar if it is present.
                            getMenuInflater().inflate(R.menu.menu_items, menu);
                             MenuItem item = menu.findItem(R.id.action_search);
							 searchIcon = item.getIcon();
							 if(searchIcon != null){
								 // mutate gives this menu icon its own state, so the color filters
								 // set by the offset listener tint only this instance.
								 searchIcon.mutate();
							 }
							 searchView = (SearchView) item.getActionView();
	// Opening search collapses the app bar to make room, and closing it expands the bar again;
	// returning true lets the expand or collapse go ahead.
	item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				appBar.setExpanded(true, true);
				return true;

			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				appBar.setExpanded(false, true);
				return true;

			}
		});
		// The suggestions query is bound to this category and to the second and first language
		// choices.
		SearchSuggestionsAdapter suggestionsAdapter = new SearchSuggestionsAdapter(this, true, categoryId, Language.getLangChoice(this), Language.getFirstLangChoice(this));
	searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener(){

        @Override
        public boolean onSuggestionClick(int position)
        {
            Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
             // Column 1 of the suggestion row supplies the text handed to the search view. The
             // cursor is the adapter's own, so it stays open for the adapter to close.
             searchView.setQuery(cursor.getString(1), true);
			searchView.clearFocus();
       return true;
        }

        @Override
        public boolean onSuggestionSelect(int position)
        {
            // Selecting a row, for example with the keyboard, is treated as a click, so it also
            // submits the query.
            onSuggestionClick(position);
		    return true;
        }

        });
		searchView.setOnQueryTextListener(new ItemsSearchListener(this));
		
                           // Returning true makes the inflated menu show.
                           return true;
}

	@Override
	public void onBackPressed() {
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, so nothing reaches the superclass; home finishes the activity
		// directly.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
@Override
	public void onResume() {
		super.onResume();
	}

	public class LoadItemsTask extends AsyncTask<String, String, String> {

		public DatabaseHelper dbHelper;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {

			try {
				
				// The helper is created, used and closed within this background call, so no
				// connection is held afterwards.
				dbHelper = new DatabaseHelper(ItemsActivty.this);
				dbHelper.copyDatabaseIfMissing();
				items = dbHelper.getItemsByCategory(categoryId);
				dbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			// Enable the adapter which will load the items into the grid view; a failed load
			// leaves it empty.
			if (items != null) {
				// Both adapter lists receive the same loaded rows, and addAll appends them to
				// whatever each list already holds.
				itemsAdapter.items.addAll(items);
				itemsAdapter.allItems.addAll(items);
			}
			itemsAdapter.notifyDataSetChanged();

			// Sets the list or empty view directly after the load, in addition to the data
			// observer above.
			if (itemsAdapter.getItemCount() < 1) {
				showEmptyState(true);
			} else {
				showEmptyState(false);
			}
		}
	}

	/**
	 * The items adapter's listener: DetailsClickListener opens DetailsActivity from this activity.
	 */
	public static class DetailsOpener implements ItemsAdapter.OpenDetailsListener {
		/**
		 * Holds the activity passed to the constructor.
		 */
		public final ItemsActivty activity;

		public DetailsOpener(ItemsActivty activity) {
			this.activity = activity;
		}
	}

}
