package com.tallevan.learnrussian.activities;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;


import com.tallevan.learnrussian.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

/**
 * Class to initialize AdMob with app id
 */
public class MyApplication extends Application {

  @Override
  public void attachBaseContext(Context base) {
    // MultiDex.install runs only after super has attached the base context. Before that, this application has
    // no usable context.
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Initialize firebase
    FirebaseApp.initializeApp(this);
    // Initialize admob with app id
    MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.Admob_App_ID));
  }
}
