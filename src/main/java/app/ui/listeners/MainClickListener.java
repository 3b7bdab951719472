/*
 * Calls MainActivity.refreshTexts on the activity given at construction whenever the view this is
 * attached to is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.tallevan.learnrussian.activities.MainActivity;

public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.refreshTexts(this.activity);
    }
}
