/*
 * Shows up to 100 randomly ordered items from the database as pages in a ViewPager. Each page has
 * buttons to move between pages, speak the item, copy it and toggle its favorite flag. onCreate
 * loads the items, creates two TextToSpeech engines and builds the adapter with click listeners
 * that speak the current page. It then wires the buttons. Every handler uses
 * viewPager.getCurrentItem() directly as an index into items, so pager positions and list indices
 * must stay aligned. The favorite flag is kept in step in both the in-memory item and its database
 * row, and onDestroy shuts down both speech engines.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.a.consent.AdManager;
import app.data.DatabaseHelper;
import app.data.Language;
import app.lists.NoOpPageChangeListener;
import app.lists.RandomPagerAdapter;
import b.b.a.model.FavoriteItem;
import app.ui.listeners.RandomFirstSpeechInitListener;
import app.ui.listeners.RandomPageChangeListener;
import app.ui.listeners.RandomSecondSpeechInitListener;
import b.d.c.i.o.g;

import com.tallevan.learnrussian.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class RandomActivity extends AppCompatActivity {

    /**
     * Created in onCreate, and replaced with a new helper on each favorite toggle.
     */
    public DatabaseHelper dbHelper;
    /**
     * Pager positions are used directly as indices into this list, so position n always shows
     * items.get(n).
     */
    public List<FavoriteItem> items;

    public ViewPager viewPager;

    public ImageButton prevButton, nextButton, favButton, copyButton;
    public FloatingActionButton playButton;

    /**
     * Refreshed from the pager on each Prev or Next click, so it holds the position as of the last
     * such click.
     */
    public int currentIndex = 0;
    /**
     * Static, so every instance shares it and each onCreate overwrites it; the Next button uses
     * it to decide when to wrap.
     */
    public static int lastIndex;

    public RandomPagerAdapter adapter;

    /**
     * primaryTts speaks the first-choice language and secondaryTts speaks the LangChoice language.
     * Both are built with the application context and shut down in onDestroy.
     */
    public TextToSpeech secondaryTts, primaryTts;
    /**
     * Language codes for the two chosen languages, filled in onCreate before the speech engines
     * are created.
     */
    public String primaryLang = "", secondaryLang = "";

    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_random);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> navigateBack(RandomActivity.this));

        AdView titleAdView = findViewById(R.id.adView);
        adManager = new AdManager(this);
        adManager.showBannerAd(titleAdView);

        dbHelper = new DatabaseHelper(this);
        // Called before any query is run on the helper's database.
        dbHelper.copyDatabaseIfMissing();

        favButton = findViewById(R.id.Fav);
        copyButton = findViewById(R.id.Copy);
        playButton = findViewById(R.id.Play);
        prevButton = findViewById(R.id.Prev);
        nextButton = findViewById(R.id.Next);
        viewPager = findViewById(R.id.viewPager);

        // Every launch gets a fresh random order. A table with fewer than 100 rows yields all of
        // its rows.
        String selectQuery = "SELECT * FROM items ORDER BY RANDOM() LIMIT " + 100;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        items = dbHelper.cursorToItems(c);


        primaryLang = Language.languageCode(Language.getFirstLangChoice(this));
        secondaryLang = Language.languageCode(Language.getLangChoice(this));

        primaryTts = new TextToSpeech(getApplicationContext(), new RandomSecondSpeechInitListener(this));
        secondaryTts = new TextToSpeech(getApplicationContext(), new RandomFirstSpeechInitListener(this));

        // The position is read when the button is clicked, so the text spoken is always the
        // visible page's. QUEUE_FLUSH drops any speech still pending.
        View.OnClickListener speakPrimaryClickListener = view -> {
            if (primaryTts != null) {
                primaryTts.speak(RandomActivity.getItemText(RandomActivity.this, viewPager.getCurrentItem(), true), TextToSpeech.QUEUE_FLUSH, null);
                adManager.maybeShowInterstitial();
            }
        };

        View.OnClickListener speakSecondaryClickListener = view -> {
            if (secondaryTts != null) {
                secondaryTts.speak(RandomActivity.getItemText(RandomActivity.this, viewPager.getCurrentItem(), false), TextToSpeech.QUEUE_FLUSH, null);
                adManager.maybeShowInterstitial();
            }
        };

        // The adapter also receives the primary-language flag read from settings.
        adapter = new RandomPagerAdapter(this, items, speakPrimaryClickListener, speakSecondaryClickListener, Language.getPrimaryLangChoice(getApplicationContext()));

        viewPager.setAdapter(adapter);

        // For example, 100 items gives 99, so Next on the last page wraps to page 0.
        lastIndex = items.size() - 1;
        // ViewPager calls its change listener only when the page changes, so the icon for the
        // first page has to be set here.
        updateFavIcon();

        // Register the page change listener on the pager's listener list
        RandomPageChangeListener pageChangeListener = new RandomPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The negative margin equals the total side padding (2 × 75).
        viewPager.setPadding(75, 0, 75, 0);
        viewPager.setPageMargin(-150);

        viewPager.setPageTransformer(true, new NoOpPageChangeListener());

        favButton.setOnClickListener(view -> toggleFavorite(RandomActivity.this));

        copyButton.setOnClickListener(v -> {
            // Builds "primary --> secondary" from the visible item, for example "A --> B".
            String listPrimary = Language.itemTextForLanguage(items.get(viewPager.getCurrentItem()), Language.getFirstLangChoice(getApplicationContext()));
            String listSecondary = Language.itemTextForLanguage(items.get(viewPager.getCurrentItem()), Language.getLangChoice(getApplicationContext()));
            String allText = listPrimary + " --> " + listSecondary;
            AdManager.copyToClipboard(RandomActivity.this, allText);
            g.o(getApplicationContext(), getResources().getString(R.string.copied), Toast.LENGTH_LONG, g.SUCCESS);
        });

        prevButton.setOnClickListener(view -> {
            // Prev does not wrap. On page 0, prevIndex becomes -1 and is clamped to 0, so the
            // first item is spoken again and the pager stays put.
            currentIndex = viewPager.getCurrentItem();
            int prevIndex = currentIndex - 1;
            if (prevIndex == -1) {
                prevIndex = 0;
            }
            // The target item is spoken before the pager moves to it.
            String listPrimary = Language.itemTextForLanguage(items.get(prevIndex), Language.getFirstLangChoice(getApplicationContext()));
            if (primaryTts != null) {
                primaryTts.speak(listPrimary, TextToSpeech.QUEUE_FLUSH, null);
            }
            viewPager.setCurrentItem(prevIndex);
        });

        playButton.setOnClickListener(view -> {
            if (primaryTts != null) {
                String listPrimary = Language.itemTextForLanguage(items.get(viewPager.getCurrentItem()), Language.getFirstLangChoice(getApplicationContext()));
                speakText(RandomActivity.this, listPrimary);
            }
        });

        nextButton.setOnClickListener(view -> {
            // With lastIndex 99, a click on page 99 goes to 0, and on page 5 goes to 6.
            currentIndex = viewPager.getCurrentItem();
            int nextIndex = currentIndex + 1;
            if (currentIndex == lastIndex) {
                nextIndex = 0;
            }
            // Speaks the target page's first-language text, then moves the pager there.
            String listPrimary = Language.itemTextForLanguage(items.get(nextIndex), Language.getFirstLangChoice(getApplicationContext()));
            if (primaryTts != null) {
                primaryTts.speak(listPrimary, TextToSpeech.QUEUE_FLUSH, null);
            }
            viewPager.setCurrentItem(nextIndex);
        });
    }



    @Override
    public void onDestroy() {
        // Releases the speech engines still held and their service connections.
        if (primaryTts != null) {
            primaryTts.shutdown();
        }
        if (secondaryTts != null) {
            secondaryTts.shutdown();
        }
        super.onDestroy();
    }

    // Toolbar Up arrow acts as Back.
    public static void navigateBack(RandomActivity activity) {
        // Routed through the dispatcher so any registered back callbacks run, the same as a
        // hardware Back.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * position is a pager position. primary selects the first-choice language; otherwise the
     * LangChoice language is used.
     */
    public static String getItemText(RandomActivity activity, int position, boolean primary) {
        String language;
        if (primary) {
            language = Language.getFirstLangChoice(activity.getApplicationContext());
        } else {
            language = Language.getLangChoice(activity.getApplicationContext());
        }

        // position must be a valid index into items.
        return Language.itemTextForLanguage(activity.items.get(position), language);
    }

    public static void toggleFavorite(RandomActivity activity) {
        // A fresh helper is created and stored on every toggle.
        activity.dbHelper = new DatabaseHelper(activity);
        // fav is a string flag. Only exactly "0" or "1" changes the icon and the row; any
        // other value leaves both untouched.
        if (activity.items.get(activity.viewPager.getCurrentItem()).fav.matches("0")) {
            // Set the drawable to ic_fav_solid
            activity.favButton.setImageResource(R.drawable.ic_fav_solid);
            // Mark the item as favorite
            activity.dbHelper.updateFavorite(1, activity.items.get(activity.viewPager.getCurrentItem()).id);
            // The in-memory item is updated too, so updateFavIcon shows the new state when the
            // user comes back to this page without reloading.
            activity.items.get(activity.viewPager.getCurrentItem()).fav = "1";
            g.o(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.addFav), Toast.LENGTH_LONG, g.SUCCESS);
        } else if (activity.items.get(activity.viewPager.getCurrentItem()).fav.matches("1")) {
            // Set the drawable to ic_fav_outline
            activity.favButton.setImageResource(R.drawable.ic_fav_outline);
            // Unmark the item as favorite
            activity.dbHelper.updateFavorite(0, activity.items.get(activity.viewPager.getCurrentItem()).id);
            activity.items.get(activity.viewPager.getCurrentItem()).fav = "0";
            g.o(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.removeFav), Toast.LENGTH_LONG, g.ERROR);
        }
    }


    public static void speakText(RandomActivity activity, String text) {
        if (activity.primaryTts != null) {
            activity.primaryTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Maps "0" to the outline icon and "1" to the solid icon. Any other value leaves the current
     * icon as it is.
     */
    public final void updateFavIcon() {
        if (items.get(viewPager.getCurrentItem()).fav.matches("0")) {
            favButton.setImageResource(R.drawable.ic_fav_outline);
        } else if (items.get(viewPager.getCurrentItem()).fav.matches("1")) {
            favButton.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    /**
     * A static entry point to updateFavIcon for code that holds only the activity.
     */
    public static void refreshFavIcon(RandomActivity activity) {
        activity.updateFavIcon();
    }


}
