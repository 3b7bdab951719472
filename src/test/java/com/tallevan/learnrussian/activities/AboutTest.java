/*
 * Checks the About screen's version label and the intent each of its cards starts, including how
 * the more-apps card targets the store app only when it is installed.
 */
package com.tallevan.learnrussian.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.tallevan.learnrussian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Clicks the card by id and pops the next activity the screen started, which is null if the
     * click started none.
     */
    private static Intent click(About about, int card) {
        about.findViewById(card).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionAndOpensPrivacyRateAndHelpMail() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("1.3", ((TextView) about.findViewById(R.id.ver)).getText().toString());
        Intent privacy = click(about, R.id.crdprivacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/languageapps_privacy.html", privacy.getDataString());
        Intent rate = click(about, R.id.crdrate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        Intent chooser = click(about, R.id.crdemail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so the mail fields are read
        // from there.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void moreAppsOpensTheDeveloperPageInTheStoreAppOrWithoutIt() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        Intent page = click(about, R.id.crdmore);
        assertEquals(about.storeUrl, page.getDataString());
        // With no store app installed, the view intent has no package, so any handler of the link
        // may open it.
        assertNull(page.getPackage());
        // Either way, the About screen stays open after the click.
        assertFalse(about.isFinishing());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        about = Robolectric.buildActivity(About.class).setup().get();
        // The fake store package is installed after setup, so the check for it happens at click
        // time, not when the screen is created.
        shadowOf(about.getPackageManager()).installPackage(store);
        page = click(about, R.id.crdmore);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.storeUrl, page.getDataString());
        assertEquals("com.android.vending", page.getPackage());
        assertFalse(about.isFinishing());
    }
}
