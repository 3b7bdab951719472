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

import com.tallevan.learnrussian.R;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QuerySpec;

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
    public ConsentState consentState;
    /**
     * Stays null unless some code assigns it; onStop checks for that before dismissing.
     */
    public AlertDialog progressDialog;
    /**
     * The update node and its listener, removed again in onDestroy.
     */
    public Query updateReference;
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
        // Create the consent state
        consentState = new ConsentState(MainActivity.this, callback);
        appBarLayout = findViewById(R.id.appbar);

        FloatingActionButton ran = findViewById(R.id.btnran);
        ran.setOnClickListener(new MainClickListener(MainActivity.this));
        // Fills the word card at once. The database is copied in first if it is missing.
        updateTexts();

        // Request consent info update
        ConsentInformation consentInformation = ConsentInformation.getInstance(consentState.context);
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentUpdateListener consentListener = new ConsentUpdateListener(consentState);
        String consentMessage;
        // On a test device the log says so. Otherwise it logs the hashed device id so it can be
        // added as a test device.
        if (consentInformation.isTestDevice()) {
            consentMessage = "This request is sent from a test device.";
        } else {
            String deviceId = consentInformation.getHashedDeviceId();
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
                // A new sheet is created on every tap. The interstitial check runs after show is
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
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        // When no URL is configured, one is built from the project id, the value the Project ID
        // error refers to. For example, a value demo yields the host prefix demo-default-rtdb.
        String databaseUrl = firebaseApp.options.databaseUrl;
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            // With neither a URL nor this value there is no database to locate, so onCreate throws
            // here.
            if (firebaseApp.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            firebaseApp.checkNotDeleted();
            databaseUrl = "https://" + firebaseApp.options.projectId + "-default-rtdb.firebaseio.com";
        }
        FirebaseDatabase database;
        // Validation and the component lookup run under the FirebaseDatabase class lock,
        // serialising them with any other code that locks FirebaseDatabase.class.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.checkNotDeleted();
            FirebaseDatabaseComponent databaseComponent = firebaseApp.componentRuntime.get(FirebaseDatabaseComponent.class);
            Preconditions.checkNotNull(databaseComponent, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = Utilities.parseUrl(databaseUrl);
            // A URL naming a child path, such as one ending in /words, is rejected. Only the
            // database root is accepted.
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            database = databaseComponent.get(parsedUrl.repoInfo);
        }
        // database.repo is created at most once under the instance lock, and every later caller
        // reuses it.
        synchronized (database) {
            if (database.repo == null) {
                database.repo = RepoManager.createRepo(database.repoInfo, database.app, database);
            }
        }
        Repo repo = database.repo;
        Path rootPath = Path.EMPTY_PATH;
        // The child name is checked with validateRootPathString when the parent path is empty and
        // with validatePathString otherwise. The first step starts from the root, the second from
        // appPath.
        if (rootPath.isEmpty()) {
            Validation.validateRootPathString("com-tallevan-learnrussian");
        } else {
            Validation.validatePathString("com-tallevan-learnrussian");
        }
        Path appPath = rootPath.child(new Path("com-tallevan-learnrussian"));
        if (appPath.isEmpty()) {
            Validation.validateRootPathString("update");
        } else {
            Validation.validatePathString("update");
        }
        // The resulting path is com-tallevan-learnrussian/update. This is the node MainDialogHolder
        // is attached to.
        Path updatePath = appPath.child(new Path("update"));
        updateReference = new DatabaseReference(repo, updatePath);
        updateListener = new MainDialogHolder(MainActivity.this);
        ValueEventRegistration registration = new ValueEventRegistration(updateReference.repo, updateListener,
                new QuerySpec(updateReference.path, updateReference.params));
        ZombieEventManager registrar = ZombieEventManager.defaultInstance;
        synchronized (registrar.globalEventRegistrations) {
            List<EventRegistration> registrations = registrar.globalEventRegistrations.get(registration);
            // The map keeps a list per key, and a key seen for the first time gets a new list.
            if (registrations == null) {
                registrations = new ArrayList<>();
                registrar.globalEventRegistrations.put(registration, registrations);
            }
            registrations.add(registration);
            // When the query spec is not the default one, the registration is also filed under a
            // second key built from the default spec at its path, so it is reachable under either
            // key.
            if (!registration.spec.isDefault()) {
                QuerySpec defaultSpec = QuerySpec.defaultQueryAtPath(registration.spec.path);
                ValueEventRegistration defaultRegistration = new ValueEventRegistration(registration.repo, registration.eventListener, defaultSpec);
                List<EventRegistration> defaultRegistrations = registrar.globalEventRegistrations.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    registrar.globalEventRegistrations.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            registration.isUserInitiated = true;
            // The listener == null check must come before the assignment below. Passing the same
            // registration through again would find the listener already set.
            Utilities.hardAssert(!registration.isZombied(), "");
            Utilities.hardAssert(registration.listener == null, "");
            registration.listener = registrar;
        }
        // repo.scheduleNow is called only after the registrar bookkeeping above is complete.
        updateReference.repo.scheduleNow(new Query.AddEventRegistration(updateReference, registration));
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
