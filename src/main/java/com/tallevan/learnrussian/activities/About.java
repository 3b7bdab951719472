/*
 * Shows an about screen with a back-arrow toolbar, a fixed version label and four clickable cards,
 * each of which hands an Intent to another app. The "more" card opens storeUrl and pins the intent
 * to the store package only when PackageManager finds that package installed. The privacy card
 * opens a web page directly. The rate and email cards call the static helpers openPlayStore and
 * sendHelpEmail, which take the activity as a parameter. The constructor sets storeUrl before
 * onCreate runs, so the click handler can always read it.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.tallevan.learnrussian.R;

public class About extends AppCompatActivity {
/**
 * Set in the constructor and read only by the "more" card's click handler.
 */
public String storeUrl;
/**
 * Package name used both for the installed-app lookup and to pin the intent when that lookup
 * succeeds.
 */
public String marketPackage = "com.android.vending";
public CardView moreCard, privacyCard, rateCard, emailCard;
	public About() {
		this.storeUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
	}
	/**
	 * Going through the dispatcher lets any registered back callbacks run before the default
	 * finish.
	 */
	public static void goBack(About about) {
		about.getOnBackPressedDispatcher().onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_about);
	    Toolbar toolbar = findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
if (getSupportActionBar() != null) {
getSupportActionBar().setDisplayHomeAsUpEnabled(true);
}	
// The toolbar's arrow gives the same result as the system back button.
toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            getOnBackPressedDispatcher().onBackPressed();
            }
        });
		TextView ver=findViewById(R.id.ver);
		// The version shown is a fixed string, not read from the package info.
		ver.setText("1.3");
moreCard = findViewById(R.id.crdmore);
moreCard.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View p1) {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(storeUrl));
    // Stays false when getApplicationInfo throws NameNotFoundException, so the intent is left
    // unpinned and any app that handles the URL, such as a browser, can open it.
    boolean marketFound = false;
    try {
        final PackageManager pm = getPackageManager();
        final ApplicationInfo appinfo = pm.getApplicationInfo(marketPackage, 0);
        marketFound = appinfo.packageName.equals(marketPackage);
    }
    catch (PackageManager.NameNotFoundException e) {}
    if (!marketFound) {
        Log.d("LOG_TAG", "No Android Market");
    }
    else {
        // Pinning the package makes the store app, not a browser or chooser, handle the intent
        // started below.
        intent.setPackage(marketPackage);
        Log.d("LOG_TAG", "Android Market Installed");
    }
    try {
        // startActivity throws when no app can handle the intent; the catch turns that into a
        // toast instead of a crash.
        About.this.startActivity(intent);
    }
    catch (Exception e2) {
        e2.printStackTrace();
        Toast.makeText(About.this, e2.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
	});
privacyCard = findViewById(R.id.crdprivacy);
privacyCard.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View p1) {
	Uri webpage = Uri.parse("https://docs.example/languageapps_privacy.html");
Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
startActivity(intent);
}
	});
rateCard = findViewById(R.id.crdrate);
rateCard.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View p1) {
	About.openPlayStore(About.this);

}
});
emailCard = findViewById(R.id.crdemail);
emailCard.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View p1) {
	About.sendHelpEmail(About.this);

}
});
}
/**
 * Unlike the "more" card, this intent is never pinned to a package, so the system chooses the
 * handler.
 */
public static void openPlayStore(About about) {
    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.learnrussian"));
    about.startActivity(marketIntent);
}
public static void sendHelpEmail(About about) {
    // EXTRA_EMAIL takes an array of addresses, and the chooser makes the user pick a mail app each
    // time.
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    emailIntent.setType("text/email");
	emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"help@support.example"});
    String subject = "Help:";
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    String content = "Dear ...,";
    emailIntent.putExtra(Intent.EXTRA_TEXT, content);

    about.startActivity(Intent.createChooser(emailIntent, "Ask for help:"));
}

}
