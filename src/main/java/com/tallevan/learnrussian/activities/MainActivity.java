package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import b.b.a.callback.Callback;
import b.b.a.consent.AdManager;
import b.b.a.consent.ConsentState;
import b.b.a.consent.ConsentUpdateListener;
import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.FavoriteItem;
import app.ui.NavDrawerFragment;
import app.ui.listeners.MainClickListener;
import app.ui.listeners.MainDialogHolder;
import b.d.b.a.a.n;
import b.d.c.i.d;
import b.d.c.i.f;
import b.d.c.i.g;
import b.d.c.i.r.l;
import b.d.c.i.r.o;
import b.d.c.i.r.r0;
import b.d.c.i.r.v0;
import b.d.c.i.r.y;
import b.d.c.i.r.y0.k;

import com.tallevan.learnrussian.R;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main Activity Class
 */
public class MainActivity extends AppCompatActivity {

    public AppBarConfiguration appBarConfiguration;
    public AppBarLayout appBarLayout;
    public AdManager adLoader;
    public ConsentState consentManager;
    /**
     * Stays null unless some code assigns it; onStop checks for that before dismissing.
     */
    public AlertDialog progressDialog;
    /**
     * The update node and its listener, removed again in onDestroy.
     */
    public b.d.c.i.j updateReference;
    public MainDialogHolder updateListener;

    /**
     * On Create Method
     * <p>
     * Sets up the main layout and navigation
     * Displays a random dictionary word
     * <p>
     * Requests the ad consent state and shows the banner ad
     * Listens for changes of the update node in the database
     *
     * @param savedInstanceState A saved activity instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Main Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get ad view
        AdView adView = findViewById(R.id.adView);
        // Create ad manager instance
        adLoader = new AdManager(MainActivity.this);

        // Set consent on complete behavior
        Callback callback = new ConsentCallback() {
            // The banner is requested from this callback rather than directly in onCreate, so it
            // loads only once ConsentState calls onComplete. If ConsentState never calls it, no
            // banner is shown.
            @Override
            public void onComplete() {
                // Show appropriate banner ad type
                adLoader.showBannerAd(adView);
            }
        };
        // Create consent manager instance
        consentManager = new ConsentState(MainActivity.this, callback);
        appBarLayout = findViewById(R.id.appbar);

        FloatingActionButton ran = findViewById(R.id.btnran);
        ran.setOnClickListener(new MainClickListener(MainActivity.this));
        // Fills the word card at once. The database is copied in first if it is missing.
        updateTexts();

        // Request consent info update
        ConsentState consentState = consentManager;
        ConsentInformation consentInformation = ConsentInformation.d(consentState.context);
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentUpdateListener consentListener = new ConsentUpdateListener(consentState);
        String consentMessage;
        // When f() is true the log reports a test device. Otherwise it logs the device id from c()
        // so it can be added as a test device.
        if (consentInformation.f()) {
            consentMessage = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.c();
            consentMessage = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", consentMessage);
        // The result goes to consentListener, which wraps the same consentState that holds the
        // banner callback.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                consentInformation, Arrays.asList(publisherIds), consentListener).execute();

        // Add navigation
        AppBarConfiguration.Builder builder =
                new AppBarConfiguration.Builder(
                        R.id.nav_home, R.id.nav_fav, R.id.nav_tools, R.id.nav_about);
        appBarConfiguration =
                builder.build();

        // Main view navigation
        NavController navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
        // The listener reads appBarConfiguration, so the configuration must be built before this
        // line.
        NavigationUI.setupActionBarWithNavController(MainActivity.this, navController, appBarConfiguration);

        // Bottom app bar
        BottomAppBar bottomAppBar = findViewById(R.id.bottom_app_bar);
        bottomAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom sheet fragment
                NavDrawerFragment navDrawerFragment = new NavDrawerFragment(MainActivity.this);
                // A new sheet is created on every tap. The interstitial check runs after I0 is
                // called, not before.
                navDrawerFragment.show(getSupportFragmentManager(), navDrawerFragment.getTag());
                adLoader.maybeShowInterstitial();
            }
        });

        TextView view = findViewById(R.id.categoryViewAllTextView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false, true);
            }
        });

        // Returns true for every item, so clicks on ids other than settings and rate are consumed
        // with no action.
        bottomAppBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_settings) {
                    NavController controller = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
                    controller.navigate(R.id.nav_tools, null, null);
                } else if (item.getItemId() == R.id.action_rate){
                    NavController controller = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
                    controller.navigate(R.id.nav_rate, null, null);
                }
                return true;
            }
        });

        // Listen for changes under the app's update node
        b.d.c.c firebaseApp = b.d.c.c.b();
        firebaseApp.a();
        // When no URL is configured, one is built from c_3.g, the value the Project ID error
        // refers to. For example, a value demo yields the host prefix demo-default-rtdb.
        String databaseUrl = firebaseApp.c_3.c;
        if (databaseUrl == null) {
            firebaseApp.a();
            // With neither a URL nor this value there is no database to locate, so onCreate throws
            // here.
            if (firebaseApp.c_3.g == null) {
                throw new b.d.c.i.c("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            firebaseApp.a();
            databaseUrl = "https://" + firebaseApp.c_3.g + "-default-rtdb.firebaseio.com";
        }
        f database;
        // Validation and the component lookup run under the f class lock, serialising them with
        // any other code that locks f.class.
        synchronized (f.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new b.d.c.i.c("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            n.h(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.a();
            g databaseComponent = firebaseApp.d_3.a(g.class);
            n.h(databaseComponent, "Firebase Database component is not present.");
            b.d.c.i.r.y0.f parsedUrl = k.e(databaseUrl);
            // A URL naming a child path, such as one ending in /words, is rejected. Only the
            // database root is accepted.
            if (!parsedUrl.b.isEmpty()) {
                throw new b.d.c.i.c("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            database = databaseComponent.a(parsedUrl.a);
        }
        // database.c is created at most once under the instance lock, and every later caller
        // reuses it.
        synchronized (database) {
            if (database.c == null) {
                database.c = y.a(database.b, database.a, database);
            }
        }
        o repo = database.c;
        l rootPath = l.f;
        b.d.c.i.r.z0.j rootQueryParams = b.d.c.i.r.z0.j.i;
        // The child name is checked with l.b when the parent path is empty and with l.a otherwise.
        // The first step starts from l.f, the second from appPath.
        if (rootPath.isEmpty()) {
            b.d.c.i.r.y0.l.b("com-tallevan-learnrussian");
        } else {
            b.d.c.i.r.y0.l.a("com-tallevan-learnrussian");
        }
        l appPath = rootPath.q(new l("com-tallevan-learnrussian"));
        b.d.c.i.r.z0.j appQueryParams = b.d.c.i.r.z0.j.i;
        if (appPath.isEmpty()) {
            b.d.c.i.r.y0.l.b("update");
        } else {
            b.d.c.i.r.y0.l.a("update");
        }
        // The resulting path is com-tallevan-learnrussian/update. This is the node MainDialogHolder
        // is attached to.
        l updatePath = appPath.q(new l("update"));
        updateReference = new d(repo, updatePath);
        updateListener = new MainDialogHolder(MainActivity.this);
        r0 registration = new r0(updateReference.a, updateListener,
                new b.d.c.i.r.z0.k(updateReference.b_4, updateReference.c));
        v0 registrar = v0.b;
        synchronized (registrar.a) {
            List<b.d.c.i.r.j> registrations = registrar.a.get(registration);
            // The map keeps a list per key, and a key seen for the first time gets a new list.
            if (registrations == null) {
                registrations = new ArrayList<>();
                registrar.a.put(registration, registrations);
            }
            registrations.add(registration);
            // When registration.f.b() is false, the registration is also filed under a second key
            // built from k.a(registration.f.a), so it is reachable under either key.
            if (!registration.f.b()) {
                b.d.c.i.r.z0.k defaultSpec = b.d.c.i.r.z0.k.a(registration.f.a);
                r0 defaultRegistration = new r0(registration.d, registration.e, defaultSpec);
                List<b.d.c.i.r.j> defaultRegistrations = registrar.a.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    registrar.a.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            registration.c = true;
            // The b_4 == null check must come before the assignment below. Passing the same
            // registration through again would find b_4 already set.
            k.d(!registration.a(), "");
            k.d(registration.b_4 == null, "");
            registration.b_4 = registrar;
        }
        // repo.m is called only after the registrar bookkeeping above is complete.
        updateReference.a.m(new b.d.c.i.i(updateReference, registration));
    }

    /**
     * The consent callback: run() is what the consent listeners call once ads may be requested.
     */
    public abstract static class ConsentCallback implements Callback {
        public abstract void onComplete();

        public void run() {
            onComplete();
        }
    }

    /**
     * Refreshes the displayed word of the given activity
     *
     * @param activity Main Activity instance
     */
    public static void refreshTexts(MainActivity activity) {
        activity.updateTexts();
    }

    /**
     * Get random word instance
     * Update app interface
     */
    public final void updateTexts() {
        DatabaseHelper dbHelper;
        dbHelper = new DatabaseHelper(this);
        // Must run before getRandomItem, which reads the database file.
        dbHelper.copyDatabaseIfMissing();
        FavoriteItem item = dbHelper.getRandomItem();
        // Closed right after the read, because only item is used afterwards.
        dbHelper.close();

        findViewById(R.id.lr);
        findViewById(R.id.ll);
        RelativeLayout rel = findViewById(R.id.rel);
        TextView text;
        TextView body;

        // When the primary choice is true, the first-language text goes to R.id.Text. Otherwise
        // the two views swap roles.
        if (Language.getPrimaryLangChoice(getApplicationContext())) {
            text = findViewById(R.id.Text);
            body = findViewById(R.id.Body);
        } else {
            body = findViewById(R.id.Text);
            text = findViewById(R.id.Body);
        }

        text.setText(Language.itemTextForLanguage(item, Language.getFirstLangChoice(getApplicationContext())));
        body.setText(Language.itemTextForLanguage(item, Language.getLangChoice(getApplicationContext())));
    }

    @Override
    public void onDestroy() {
        // The listener holds this activity: a new one registers its own.
        updateReference.removeEventListener(updateListener);
        super.onDestroy();
    }

    /**
     * In on Stop
     * Dismiss Progress Dialog
     */
    @Override
    public void onStop() {
        // Dismissed on stop so the dialog window does not outlive the visible activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Method to open url in supported browser
     *
     * @param activity Main Activity instance
     * @param url      URL String to Open
     */
    public static void openUrl(MainActivity activity, String url) {
        // Uri.parse does not validate the string. If no app can handle the intent, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
