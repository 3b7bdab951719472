/*
 * Shows one list of items as a swipeable pager with controls for favourites, copying, speech and
 * previous/next. onCreate reads the category and list type from the intent extras. It then loads
 * either a category's items or every row flagged fav = '1', passes them to DetailsPagerAdapter,
 * and starts LoadPositionTask to find the requested item id and move the pager there. Two
 * TextToSpeech engines, one per language choice, are built after the adapter, and every speaking
 * path checks its engine for null first. Favourite state lives in each item's fav string ("0" or
 * "1"), which toggleFavorite writes to both the database and the list, and updateFavIcon mirrors
 * on the button.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import app.lists.DetailsPagerAdapter;
import app.lists.NoOpPageChangeListener;
import app.ui.listeners.DetailsFirstSpeechInitListener;
import app.ui.listeners.DetailsPageChangeListener;
import app.ui.listeners.DetailsSecondSpeechInitListener;
import b.b.a.model.FavoriteItem;
import b.d.c.i.o.g;

import com.tallevan.learnrussian.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class DetailsActivity extends AppCompatActivity {

	/**
	 * Null until onCreate loads it. The adapter, the click handlers and LoadPositionTask all share
	 * this list, and toggleFavorite edits each item's fav flag in place.
	 */
	public List<FavoriteItem> items = null;

	public ViewPager viewPager;
	/**
	 * Written only by the previous and next handlers, just before they compute their target page.
	 */
	public int currentIndex = 0;
	public ImageButton favButton;
	public ImageButton copyButton;
	public FloatingActionButton playButton;
	public ImageButton prevButton;
	public ImageButton nextButton;
	public TextToSpeech primaryTts;
	public TextToSpeech secondaryTts;

	/**
	 * Both codes are filled in onCreate from Language.languageCode, just before the speech engines
	 * are created.
	 */
	public String primaryLangCode = "";
	public String secondaryLangCode = "";

	public String itemId = "";
	public String categoryName = "";
	public String categoryId = "";
	public String listType = "";
	/**
	 * Static, so it is shared by every instance. It holds items.size() - 1, and the next button
	 * wraps to 0 when the pager is on this index.
	 */
	public static int lastIndex = 0;
      public DetailsPagerAdapter pagerAdapter;

	public DatabaseHelper dbHelper ;

	public AdManager adManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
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
		// Load ads into Banner Ads
		AdView ad1 = findViewById(R.id.adView);

		adManager = new AdManager(this);
		adManager.showBannerAd(ad1);

		dbHelper = new DatabaseHelper(DetailsActivity.this);
		// Ensures the database exists before any of the queries below run.
		dbHelper.copyDatabaseIfMissing();

		// Retrieve strings from previous intent
		Bundle extras = getIntent().getExtras();
		// Without extras every key stays "", so listType fails the "Normal" test and the
		// favourites query runs.
		if (extras != null) {
			categoryName = extras.getString("Cat");
			listType = extras.getString("type");
			itemId = getIntent().getExtras().getString("ItemID");
			categoryId = getIntent().getExtras().getString("CategoryID");
		}
		
		// Only "Normal" loads a category. Anything else loads favourites by numeric _id, newest
		// first: cast to REAL puts "10" before "9", where text order would put "9" first.
		if (listType.equals("Normal")) {
			items = dbHelper.getItemsByCategory(categoryId);
		} else
			items = dbHelper
					.cursorToItems(dbHelper.getWritableDatabase()
							.rawQuery(
									"SELECT * FROM items where fav = '1' ORDER BY cast(_id as REAL) DESC",
									null));

		// Initialize controls
		favButton = findViewById(R.id.Fav);
		copyButton = findViewById(R.id.Copy);
		playButton = findViewById(R.id.Play);
		prevButton = findViewById(R.id.Prev);
		nextButton = findViewById(R.id.Next);
		viewPager = findViewById(R.id.viewPager);

		// Favourites lists get the menu_fav string as title; every other type shows the category
		// name.
		setTitle((listType.equals("Favorites")) ? getResources().getString(
				R.string.menu_fav) : categoryName);

		// Speaks the current item in the first language
		View.OnClickListener singleClick = new View.OnClickListener() {
			// Reads the pager's current page at click time, so one listener instance serves every
			// page the adapter builds.
			public void onClick(View v) {
				int position = viewPager.getCurrentItem();
				if (primaryTts != null) {
					String text = getSpeechText(DetailsActivity.this, position, true);
					primaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
					// Each spoken phrase gives the ad manager a chance to show an interstitial.
					adManager.maybeShowInterstitial();
				}
			}
		};
		// Speaks the current item in the second language
		View.OnClickListener secondTap = new View.OnClickListener() {
			public void onClick(View v) {
				int position = viewPager.getCurrentItem();
				if (secondaryTts != null) {
					String text = getSpeechText(DetailsActivity.this, position, false);
					secondaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
					adManager.maybeShowInterstitial();
				}
			}
		};
		// Example: 5 items give 4; an empty list gives -1.
		lastIndex = items.size() - 1;
		pagerAdapter = new DetailsPagerAdapter(DetailsActivity.this, items, singleClick, secondTap, Language.getPrimaryLangChoice(getApplicationContext()));
		viewPager.setAdapter(pagerAdapter);
		DetailsPageChangeListener pageChangeListener = new DetailsPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setPadding(75, 0, 75, 0);
		viewPager.setPageMargin(-150);
		viewPager.setPageTransformer(true, new NoOpPageChangeListener());
		// Runs after setAdapter so the pager already has pages when the task calls setCurrentItem.
		new LoadPositionTask().execute();

		primaryLangCode = Language.languageCode(Language.getFirstLangChoice(this));
		secondaryLangCode = Language.languageCode(Language.getLangChoice(this));

		// Initialize text-to-speech for both languages
		primaryTts = new TextToSpeech(getApplicationContext(), new DetailsFirstSpeechInitListener(this));
		secondaryTts = new TextToSpeech(getApplicationContext(), new DetailsSecondSpeechInitListener(this));

		favButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				toggleFavorite(DetailsActivity.this);
			}
		});

		copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {

				int position = viewPager.getCurrentItem();
				String firstText = Language.itemTextForLanguage(items.get(position), Language.getFirstLangChoice(getApplicationContext()));
				String secondText = Language.itemTextForLanguage(items.get(position), Language.getLangChoice(getApplicationContext()));
				// The copied text has the form "first-language text --> second-language text".
				String text = firstText + " --> " + secondText;
				AdManager.copyToClipboard(DetailsActivity.this, text);
				g.o(getApplication(),getResources().getString(R.string.copied), Toast.LENGTH_LONG, g.SUCCESS);
			}

		});
		
		prevButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Get the current page number
				currentIndex = viewPager.getCurrentItem();

				// Determine the to-loop page's index
				int toLoopIndex = (currentIndex - 1);
				// There is no wrap backwards: from page 0 the target is clamped back to 0, so the
				// first item is simply spoken again.
				if (toLoopIndex == -1)
					toLoopIndex = 0;

				// Get the item in the toLoopIndex
				FavoriteItem item = items.get(toLoopIndex);
				String language = Language.getFirstLangChoice(getApplicationContext());
				String text = Language.itemTextForLanguage(item, language);
				if (primaryTts != null) {
					// The target item is spoken before the page animation starts, so speech and
					// the swipe overlap.
					primaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}

				// Animate and proceed to the to-loop page.
				viewPager.setCurrentItem(toLoopIndex, true);
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (primaryTts != null) {
					int position = viewPager.getCurrentItem();
					FavoriteItem item = items.get(position);
					String language = Language.getFirstLangChoice(getApplicationContext());
					String text = Language.itemTextForLanguage(item, language);
					speak(DetailsActivity.this, text);
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Get the current page number
				currentIndex = viewPager.getCurrentItem();

				// Determine the to-loop page's index
				int toLoopIndex = currentIndex + 1;
				// Wraps forward. Example: with 5 items, a press on page 4 (lastIndex) goes to page
				// 0.
				if (currentIndex == lastIndex)
					toLoopIndex = 0;

				// Get the item in the toLoopIndex
				FavoriteItem item = items.get(toLoopIndex);
				String language = Language.getFirstLangChoice(getApplicationContext());
				String text = Language.itemTextForLanguage(item, language);
				if (primaryTts != null) {
					primaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}

				// Animate and proceed to the to-loop page.
				viewPager.setCurrentItem(toLoopIndex, true);
			}
		});

	}

	/**
	 * Used by the play button; speaks in the first language and flushes anything still queued.
	 */
	public static void speak(DetailsActivity activity, String text) {
		if (activity.primaryTts != null) {
			activity.primaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}


	@Override
	public void onBackPressed() {

		getOnBackPressedDispatcher().onBackPressed();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow is handled by the toolbar's navigation listener set in onCreate, so nothing
		// is handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Releases the speech engines still held and their service connections.
		if (primaryTts != null)
			primaryTts.shutdown();
		if (secondaryTts != null)
			secondaryTts.shutdown();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume can run before LoadPositionTask finishes, so the icon may first show
		// page 0's flag, and the task refreshes it afterwards.
		updateFavIcon();
	}

	/**
	 * Finds the requested item's index by a linear scan off the main thread, then moves the pager
	 * on the main thread.
	 */
	public class LoadPositionTask extends AsyncTask<String, String, String> {

		/**
		 * Counts the items before the match. If no id matches, it ends at items.size(); ViewPager
		 * clamps that, so 5 items and no match show page 4.
		 */
		public int position = 0;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {

			try {

				for (FavoriteItem item : items) {
					// itemId is "" when the intent had no extras, which matches only an item whose
					// id is "".
					if (item.id.equals(itemId)) {
						break;
					}
					position++;
				}
			} catch (Exception e) {
				// An exception, such as a null id, stops the scan; position keeps the count
				// reached so far.
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			viewPager.setCurrentItem(position);
			// Refreshes the icon now, because it was last set for whichever page was showing
			// before the move.
			updateFavIcon();
		}
	}

	/**
	 * primary selects the first-language choice; false selects the second.
	 */
	public static String getSpeechText(DetailsActivity activity, int position, boolean primary) {
		String language = primary
				? Language.getFirstLangChoice(activity.getApplicationContext())
				: Language.getLangChoice(activity.getApplicationContext());
		FavoriteItem item = activity.items.get(position);
		return Language.itemTextForLanguage(item, language);
	}

	public static void toggleFavorite(DetailsActivity activity) {
		// Replaces the activity's helper with a new one on each toggle.
		activity.dbHelper = new DatabaseHelper(activity);
		FavoriteItem currentItem = activity.items.get(activity.viewPager.getCurrentItem());
		// "0" becomes "1" and "1" becomes "0"; any other value matches neither branch, so nothing
		// changes.
		if (currentItem.fav.matches("0")) {
			activity.favButton.setImageResource(R.drawable.ic_fav_solid);
			activity.dbHelper.updateFavorite(1, activity.items.get(activity.viewPager.getCurrentItem()).id);
			// Updating the in-memory item lets updateFavIcon and the next toggle see the new state
			// without a reload. In a favourites list, an item cleared here stays in the pager.
			activity.items.get(activity.viewPager.getCurrentItem()).fav = "1";
			g.o(activity.getApplication(), activity.getResources().getString(R.string.addFav), Toast.LENGTH_LONG, g.SUCCESS);
		} else if (currentItem.fav.matches("1")) {
			activity.favButton.setImageResource(R.drawable.ic_fav_outline);
			activity.dbHelper.updateFavorite(0, activity.items.get(activity.viewPager.getCurrentItem()).id);
			activity.items.get(activity.viewPager.getCurrentItem()).fav = "0";
			g.o(activity.getApplication(), activity.getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, g.ERROR);
		}
	}

	public static void goBack(DetailsActivity activity) {
		activity.getOnBackPressedDispatcher().onBackPressed();
	}

	/**
	 * Static entry point to updateFavIcon for code that holds only the activity reference.
	 */
	public static void refreshFavIcon(DetailsActivity activity) {
		activity.updateFavIcon();
	}

	/**
	 * Reads the flag from items, not the database, so it shows toggleFavorite's change at once.
	 * An empty list, such as no favourites, leaves the icon as it is.
	 */
	public final void updateFavIcon() {
		// For example, an empty favourites list leaves the icon unchanged instead of indexing into
		// the list.
		if (items.isEmpty())
			return;
		FavoriteItem currentItem = items.get(viewPager.getCurrentItem());
		if (currentItem.fav.matches("0")) {
			favButton.setImageResource(R.drawable.ic_fav_outline);
		} else if (currentItem.fav.matches("1")) {
			favButton.setImageResource(R.drawable.ic_fav_solid);
		}
	}

}
