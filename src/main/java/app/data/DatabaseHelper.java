/*
 * Opens a prebuilt SQLite file, data.db, copied from the app's assets, and reads multilingual
 * category and item rows from it into Category and FavoriteItem objects. copyDatabaseIfMissing
 * must run before the first getWritableDatabase call. The helper's onCreate builds no tables, so
 * an earlier open leaves an empty file at that path. The existence check then skips the copy, and
 * every query fails for lack of tables. The item reads map columns by position the same way, and
 * updateFavorite writes back the fav column those reads return.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import b.b.a.model.Category;
import b.b.a.model.FavoriteItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Needed for asset access and database path lookups, so both copy methods depend on it.
     */
    public Context mContext;

    public DatabaseHelper(Context ctx) {
        // Schema version 1. Raising it makes the next open call onUpgrade, which replaces the file
        // with the bundled copy.
        super(ctx,"data.db",null,1);
        this.mContext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        try {
            // The copy writes over the file this helper has open. An IOException is only printed,
            // so the upgrade still completes and the log line below is written either way.
            copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.w(DatabaseHelper.class.getName(), "Data base is upgraded  ");
    }


    public void copyDatabaseIfMissing() {
        //Make a path reference to where the current database file should be.
        File file = new File(mContext.getDatabasePath("data.db").toString());
        //If the file doesn't already exist then make a copy of the one we provide in the assets folder.
        if (!file.exists()) {
            try {
                copyDatabaseFromAssets();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // A failed copy is rethrown unchecked, so a missing or unreadable asset stops the
                // caller instead of leaving an empty database.
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    /**
     * Streams the asset into dataDir/databases/data.db and overwrites any file already there. The
     * output file is opened only after the asset opens, so a missing asset leaves the old file
     * untouched.
     */
    public void copyDatabaseFromAssets() throws IOException {
        //First we need somewhere to copy the file to from the asset folder.
        InputStream myInput = mContext.getAssets().open("data.db");
        String path = mContext.getApplicationInfo().dataDir + "/databases/data.db";

        File f = new File(mContext.getApplicationInfo().dataDir + "/databases/");
        if (!f.exists()) {
            // mkdir creates only the last level, which is enough because the app's data directory
            // already exists.
            f.mkdir();
        }

        //Now create a file using that path we discovered.
        OutputStream myOutput = new FileOutputStream(path);

        //Start the copy...
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. For example, a 2,500-byte asset
        // is written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public List<FavoriteItem> getItemsByCategory(String cat_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorting on _id cast to REAL orders ids numerically, so "10" comes after "9" instead of
        // after "1".
        String selectNotify = "SELECT * FROM items where id_cat = ? ORDER BY cast(_id as REAL) ASC";
        Cursor cursor = db.rawQuery(selectNotify, new String[]{String.valueOf(cat_id)});
        return cursorToItems(cursor);
    }

    /**
     * Maps items rows by fixed column position. Index 0 is _id, 1 is fav and 2 is id_cat; 11 is
     * extra. Reordering the table's columns silently shifts every field. An empty cursor
     * gives an empty list, and the cursor is always closed here.
     */
    public final List<FavoriteItem> cursorToItems(Cursor cursor) {
        List<FavoriteItem> lst = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FavoriteItem item = new FavoriteItem();
                item.id = cursor.getString(0);
                item.fav = cursor.getString(1);
                item.categoryId = cursor.getString(2);
                item.english = cursor.getString(3);
                item.french = cursor.getString(4);
                item.spanish = cursor.getString(5);
                item.german = cursor.getString(6);
                item.italian = cursor.getString(7);
                item.turkish = cursor.getString(8);

                item.russian = cursor.getString(9);
                item.arabic = cursor.getString(10);
                item.extra = cursor.getString(11);
                item.tajik = cursor.getString(12);
                item.uzbek = cursor.getString(13);

                item.kazakh = cursor.getString(14);
                item.chinese = cursor.getString(15);
                item.ukrainian = cursor.getString(16);
                item.korean = cursor.getString(17);
                lst.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lst;
    }

    /**
     * Sets fav on the row whose _id equals id. Both values are bound as text, so fav 1 is stored
     * as "1". If no row matches, the table is left unchanged.
     */
    public void updateFavorite(int fav,String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String updateName = "UPDATE items SET fav  = ? WHERE _id = ?";
        db.execSQL(updateName, new Object[]{String.valueOf(fav), String.valueOf(id)});
    }

    /**
     * Picks one row at random and maps it with the same column positions as cursorToItems. With
     * LIMIT 1 the loop runs at most once, and on an empty table the new FavoriteItem is returned
     * unfilled.
     */
    public FavoriteItem getRandomItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        FavoriteItem item = new FavoriteItem();
        String selectNames = "SELECT * FROM items ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = db.rawQuery(selectNames, null);
        if (cursor.moveToFirst()) {
            do {
                item.id = cursor.getString(0);
                item.fav = cursor.getString(1);
                item.categoryId = cursor.getString(2);
                item.english = cursor.getString(3);
                item.french = cursor.getString(4);
                item.spanish = cursor.getString(5);
                item.german = cursor.getString(6);
                item.italian = cursor.getString(7);
                item.turkish = cursor.getString(8);
                item.russian = cursor.getString(9);
                item.arabic = cursor.getString(10);
                item.extra = cursor.getString(11);
                item.tajik = cursor.getString(12);
                item.uzbek = cursor.getString(13);
                item.kazakh = cursor.getString(14);
                item.chinese = cursor.getString(15);
                item.ukrainian = cursor.getString(16);
                item.korean = cursor.getString(17);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return item;
    }

    /**
     * Loads every category ordered numerically by _id, with icon read at position 16 after the
     * text columns at 1 to 15. Any exception is logged, and the rows read so far are returned, so
     * a failure gives a partial or empty list instead of an error.
     */
    public List<Category> getAllCategories() {
        List<Category> lst = new ArrayList<>();



        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String selectNames = "SELECT * FROM category ORDER BY cast(_id as REAL) ASC";
            Cursor cursor = db.rawQuery(selectNames, null);
            if (cursor.moveToFirst()) {
                do {
                    Category cat = new Category();
                    cat.id = cursor.getString(0);
                    cat.english = cursor.getString(1);
                    cat.french = cursor.getString(2);
                    cat.spanish = cursor.getString(3);
                    cat.german = cursor.getString(4);
                    cat.italian = cursor.getString(5);

                    cat.turkish = cursor.getString(6);

                    cat.russian = cursor.getString(7);
                    cat.arabic = cursor.getString(8);
                    cat.extra = cursor.getString(9);
                    cat.tajik = cursor.getString(10);
                    cat.uzbek = cursor.getString(11);

                    cat.kazakh = cursor.getString(12);
                    cat.chinese = cursor.getString(13);
                    cat.ukrainian = cursor.getString(14);
                    cat.korean = cursor.getString(15);
                    cat.icon = cursor.getString(16);
                    lst.add(cat);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Closes the helper's shared connection. The next getWritableDatabase call reopens it.
            db.close();
        } catch (Exception e) {
            Log.e("DB Error", e.getMessage());
        }
        return lst;
    }

}
