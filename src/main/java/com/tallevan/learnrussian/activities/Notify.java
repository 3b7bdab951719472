/*
 * Shows a phrase pair passed in the launching intent's "Text" and "Body" extras, lets the user
 * hear, copy or share it, and paints the two panels with a gradient from the next colour scheme.
 * onCreate builds everything: two TextToSpeech engines with their own init listeners, the text
 * views, the click handlers and a banner ad. The play button and the first speaker icon both read
 * secondaryText through firstSpeech, while the second speaker icon reads primaryText through
 * secondSpeech. onDestroy shuts both engines down. Leaving by the toolbar or the back key starts
 * MainActivity and finishes this screen with a slide animation.
 */
package com.tallevan.learnrussian.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import b.b.a.consent.AdManager;
import b.b.a.consent.ColorSchemePalette;
import app.data.DatabaseHelper;
import app.data.Language;
import b.b.a.model.ColorScheme;
import app.ui.listeners.NotifyFirstSpeechInitListener;
import app.ui.listeners.NotifySecondSpeechInitListener;
import b.d.c.i.o.g;

import com.tallevan.learnrussian.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Notify extends AppCompatActivity {

    public FloatingActionButton playButton;
    public TextView secondaryText;
    public TextView primaryText;
    public TextToSpeech firstSpeech;
    public Bundle extras;
    public DatabaseHelper dbHelper;
    public AdManager adLoader;
    public ColorSchemePalette colorPicker;

    /**
     * Empty until onCreate resolves them from the first and second language choices, which happens
     * before either speech engine is constructed.
     */
    public String firstLangCode = "";
    public String secondLangCode = "";

    public ImageButton shareButton;
    public ImageButton copyButton;
    public TextToSpeech secondSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        // Getting toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        colorPicker = new ColorSchemePalette();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToHome(Notify.this);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        dbHelper = new DatabaseHelper(this);
        dbHelper.copyDatabaseIfMissing();

        // The mapping is the reverse of MainActivity's. When the choice is true, primaryText is
        // R.id.Body, so the "Text" extra is shown in the Body view and the "Body" extra in the
        // Text view.
        if (Language.getPrimaryLangChoice(getApplicationContext())){
            secondaryText = findViewById(R.id.Text);
            primaryText = findViewById(R.id.Body);
        } else {
            primaryText = findViewById(R.id.Text);
            secondaryText = findViewById(R.id.Body);
        }

        // play button
        playButton = findViewById(R.id.Play);

        shareButton = findViewById(R.id.Share);

        copyButton = findViewById(R.id.Copy);

        Intent intent = getIntent();

        extras = intent.getExtras();

        // language codes for speech
        firstLangCode = Language.languageCode(Language.getFirstLangChoice(this));
        secondLangCode = Language.languageCode(Language.getLangChoice(this));

        firstSpeech = new TextToSpeech(getApplicationContext(), new NotifyFirstSpeechInitListener(this));

        // Initialize
        secondSpeech = new TextToSpeech(getApplicationContext(), new NotifySecondSpeechInitListener(this));

        // Without extras both views keep their layout text, and the copy and share handlers return
        // at once.
        if (extras != null) {
            primaryText.setText(extras.getString("Text"));
            secondaryText.setText(extras.getString("Body"));
        }

        // speaker icons
        ImageView speakFirst = findViewById(R.id.speakFirst);
        ImageView speakSecond = findViewById(R.id.speakSecond);

        final RelativeLayout topPanel = findViewById(R.id.rel);
        final RelativeLayout bottomPanel = findViewById(R.id.relbottom);
        // One scheme supplies both gradient colours and the text colour, so the two panels and
        // both texts always match.
        ColorScheme scheme = colorPicker.nextScheme();
        int color1 = scheme.startColor;
        int color2 = scheme.endColor;
        int textColor = scheme.textColor;
        secondaryText.setTextColor(textColor);
        primaryText.setTextColor(textColor);
        // Two separate drawables are needed because each panel gets its own corner radii. Sharing
        // one instance would let the second setCornerRadii call reshape both panels.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color1,color2});
        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color1,color2});


        // The eight values are x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. The top panel gets 15-pixel top corners and 50-pixel bottom corners, and
        // the bottom panel mirrors it.
        gd.setCornerRadii(new float[] { 15, 15, 15, 15, 50, 50, 50, 50 });
        topPanel.setBackground(gd);


        gd1.setCornerRadii(new float[] { 50, 50, 50, 50, 15, 15, 15, 15 });
        bottomPanel.setBackground(gd1);

        speakFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops whatever this engine is still saying, so repeated taps restart
                // the phrase instead of queueing it.
                String text = secondaryText.getText().toString();
                if (firstSpeech != null) {
                    firstSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        speakSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon uses the second engine, so it can speak in the other language, and it
                // reads the opposite view to the play button.
                String text = primaryText.getText().toString();
                if (secondSpeech != null) {
                    secondSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        // on button click speak out
        playButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                final String text = secondaryText.getText().toString();

                if (firstSpeech != null) {
                    firstSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without extras there is no phrase to copy.
                if (extras == null) {
                    return;
                }
                // The extras are joined with no separator, so "A" and "B" copy as "AB". A missing
                // key returns null, and string concatenation turns it into the text "null".
                final String copyTxt = extras.getString("Text") + extras.getString("Body");
                AdManager.copyToClipboard(Notify.this, copyTxt);
                g.o(getApplication(), getResources().getString(R.string.copy), Toast.LENGTH_LONG, g.SUCCESS);

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extras == null) {
                    return;
                }
                final String copyTxt = extras.getString("Text") + extras.getString("Body");

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, copyTxt);
                // The chooser is built on every tap, so the user picks the target app each time
                // rather than a remembered default.
                startActivity(Intent.createChooser(sharingIntent, "Share via :"));
            }
        });


        // Get ad view
        AdView adView = findViewById(R.id.adView);
        adLoader = new AdManager(Notify.this);
        // Show banner ad
        adLoader.showBannerAd(adView);

        // The side the play button reads is spoken once when the screen opens, by
        // NotifyFirstSpeechInitListener as soon as the engine is ready.
    }

    /*
     * Override on back
     */
    @Override
    public void onBackPressed() {
        // Starts a fresh MainActivity instead of returning to the previous stack entry, then
        // finishes so this screen leaves the stack. The left and right slide pair makes the change
        // animate as a backward move.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onDestroy() {
        // Releases the speech engines still held and their service connections.
        if (firstSpeech != null) {
            firstSpeech.shutdown();
        }
        if (secondSpeech != null) {
            secondSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates to the activity's OnBackPressedDispatcher, which runs any registered back
     * callbacks and otherwise falls back to the default back handling.
     */
    public static void backToHome(Notify notify) {
        notify.getOnBackPressedDispatcher().onBackPressed();
    }

}
