/*
 * Checks that SplashScreen hands off to MainActivity after its delay, and that the card
 * MainActivity then shows comes from one row of the items table. It also checks that the
 * first-language default is written only when none is stored. The first test scans every column of
 * every row, because which row is shown is not fixed.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import app.data.DatabaseHelper;
import app.data.Language;

import com.tallevan.learnrussian.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashOpensMainActivityWithAWordFromTheDatabase() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the paused main looper by one second runs the delayed hand-off, so the delay
        // must not be longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the splash's intent so it receives whatever the splash passed
        // along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String text = ((TextView) main.findViewById(R.id.Text)).getText().toString();
        String body = ((TextView) main.findViewById(R.id.Body)).getText().toString();

        // The card shows two texts of one row of the items table.
        DatabaseHelper helper = new DatabaseHelper(main);
        SQLiteDatabase db = helper.getReadableDatabase();
        boolean found = false;
        try (Cursor c = db.rawQuery("SELECT * FROM items", null)) {
            // Every column is read as a string. A match needs both texts in the same row, and an
            // empty Text never counts, so a blank card fails.
            while (c.moveToNext() && !found) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getString(i);
                }
                List<String> values = Arrays.asList(row);
                found = !text.isEmpty() && values.contains(text) && values.contains(body);
            }
        } finally {
            // Closing in finally keeps the helper from staying open when a read throws.
            helper.close();
        }
        assertTrue("card shows '" + text + "' / '" + body + "'", found);
    }

    @Test
    public void theFirstLaunchChoosesRussianFirstAndALaterLaunchKeepsTheUsersChoice() {
        // The first launch with nothing stored writes Russian. After German is stored, a second
        // launch leaves it unchanged.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("Russian", Language.getFirstLangChoice(RuntimeEnvironment.getApplication()));
        Language.setFirstLangChoice("German", RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("German", Language.getFirstLangChoice(RuntimeEnvironment.getApplication()));
    }
}
