/*
 * Supplies search-box suggestions through a cursor adapter. The constructor starts LoadDataTask,
 * which fills either words (from getItemsByCategory with query) or categories from DatabaseHelper
 * in the background. Each lookup builds a SuggestionCursor with both language texts of every
 * loaded entry, kept only if it starts with the typed text. bindView then puts column 1 into the
 * row's TextView. useWords is fixed at construction and picks which list is used.
 */
package app.lists;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.tallevan.learnrussian.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.Category;
import b.b.a.model.FavoriteItem;

public class SearchSuggestionsAdapter extends SimpleCursorAdapter {
    /**
     * Column 0 is the row id and column 1 the suggestion text; SuggestionCursor answers only for
     * these.
     */
    public static final String[] COLUMNS = {"_id", "result"};
    /**
     * Only this column is named, and the to-view array is null, because bindView sets the text
     * itself.
     */
    public static final String[] RESULT_COLUMN = {"result"};
    // Empty until the background load replaces them; volatile, as the query thread reads them.
    public volatile List<FavoriteItem> words = new ArrayList<>();
    public volatile List<Category> categories = new ArrayList<>();
    public DatabaseHelper db;
    public String firstLang;
    public String secondLang;
    /**
     * Argument for getItemsByCategory, separate from the typed text, which arrives as the
     * constraint.
     */
    public String query;
    public boolean useWords;

    public SearchSuggestionsAdapter(Context context, boolean useWords, String query, String firstLang, String secondLang) {
        // Starts without a cursor; CursorAdapter's filtering swaps in the cursor returned by
        // runQueryOnBackgroundThread.
        super(context, R.layout.search_suggestions_layout, null, RESULT_COLUMN, null, 0);
        this.useWords = useWords;
        this.query = query;
        this.secondLang = secondLang;
        this.firstLang = firstLang;
        this.db = new DatabaseHelper(context);
        // Loading runs in the background. `words` or `categories` stays empty until it finishes,
        // or for good if it fails.
        new LoadDataTask().execute();
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Before the list for the current mode is loaded, there is nothing to suggest.
        return new SuggestionCursor(this.useWords, this.words, this.categories, constraint, this.firstLang, this.secondLang);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.feed_url_text)).setText(cursor.getString(1));
    }

    /**
     * Read-only in-memory cursor whose row index is the list position. Only getString(1),
     * getLong(0) and isNull answer; every other getter throws.
     */
    public static class SuggestionCursor extends AbstractCursor {
        public ArrayList<String> values;

        @Override
        public int getCount() {
            return this.values.size();
        }

        @Override
        public String[] getColumnNames() {
            return SearchSuggestionsAdapter.COLUMNS;
        }

        public SuggestionCursor(boolean useWords, List<FavoriteItem> words, List<Category> categories, CharSequence constraint, String firstLang, String secondLang) {
            // Each entry adds two strings, first language then second, so 3 words give 6 rows
            // before filtering.
            int i = 0;
            if (useWords) {
                this.values = new ArrayList<>();
                while (i < words.size()) {
                    this.values.add(Language.itemTextForLanguage(words.get(i), firstLang));
                    this.values.add(Language.itemTextForLanguage(words.get(i), secondLang));
                    i++;
                }
            } else {
                this.values = new ArrayList<>();
                while (i < categories.size()) {
                    this.values.add(Language.categoryTextForLanguage(categories.get(i), firstLang));
                    this.values.add(Language.categoryTextForLanguage(categories.get(i), secondLang));
                    i++;
                }
            }
            // A null or empty constraint keeps every row. Otherwise the match is a prefix test
            // after Locale.ROOT lowercasing, so "he" keeps "Hello" but drops "Othello".
            if (!TextUtils.isEmpty(constraint)) {
                String mask = constraint.toString().toLowerCase(Locale.ROOT);
                Iterator<String> it = this.values.iterator();
                while (it.hasNext()) {
                    if (!it.next().toLowerCase(Locale.ROOT).startsWith(mask)) {
                        it.remove();
                    }
                }
            }
        }

        @Override
        public String getString(int column) {
            if (column == 1) {
                // mPos is the row position AbstractCursor keeps as the cursor moves.
                return this.values.get(this.mPos);
            }
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }

        @Override
        public int getInt(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public short getShort(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public long getLong(int column) {
            if (column == 0) {
                // The row position serves as the _id value that CursorAdapter needs.
                return this.mPos;
            }
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public float getFloat(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }

        @Override
        public double getDouble(int column) {
            throw new UnsupportedOperationException("unimplemented");
        }
    }

    /**
     * Runs the load on AsyncTask's background thread; the returned string and the pre and post
     * hooks take no part in loading.
     */
    public class LoadDataTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Called before either query.
                SearchSuggestionsAdapter.this.db.copyDatabaseIfMissing();
                if (SearchSuggestionsAdapter.this.useWords) {
                    // The whole list is assigned to the volatile field in one step, and a query
                    // run earlier sees the initial empty list.
                    SearchSuggestionsAdapter.this.words = SearchSuggestionsAdapter.this.db.getItemsByCategory(SearchSuggestionsAdapter.this.query);
                } else {
                    SearchSuggestionsAdapter.this.categories = SearchSuggestionsAdapter.this.db.getAllCategories();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }
}
