/*
 * Opens RateDialog from MainActivity's bottom bar and checks that each button closes it while
 * navigation stays on home. Only the positive button starts an activity, a view intent for the
 * app's store page. rateAndClick returns the dialog so its title and message can still be checked
 * after it closes.
 */
package com.tallevan.learnrussian.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.tallevan.learnrussian.R;
import com.tallevan.learnrussian.activities.MainActivity;
import com.tallevan.learnrussian.activities.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Written by the cancel listener that rateAndClick installs, and reset before every click.
     */
    private boolean cancelled;

    /** Opens RateDialog from the bottom app bar's menu and clicks the given button. */
    private AlertDialog rateAndClick(MainActivity main, int button) {
        ((BottomAppBar) main.findViewById(R.id.bottom_app_bar)).getMenu()
                .performIdentifierAction(R.id.action_rate, 0);
        MainActivityTest.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        cancelled = false;
        dialog.setOnCancelListener(d -> cancelled = true); // in place of the fragment's, which does nothing
        // The negative and neutral buttons are expected to cancel the dialog, which trips the
        // listener above.
        dialog.getButton(button).performClick();
        MainActivityTest.idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog must leave the navigation destination on home.
        assertEquals(R.id.nav_home, Navigation.findNavController(main, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        return dialog;
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        MainActivity main = MainActivityTest.start();
        AlertDialog dialog = rateAndClick(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.menu_rate),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.rate_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts ACTION_VIEW with the app's store page as its data.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tallevan.learnrussian", store.getDataString());
    }

    @Test
    public void noAndLaterCancelWithoutOpeningAnything() {
        MainActivity main = MainActivityTest.start();
        rateAndClick(main, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled);
        // rateAndClick resets the flag before each click, so this assert checks the neutral button
        // on its own.
        rateAndClick(main, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(cancelled);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
