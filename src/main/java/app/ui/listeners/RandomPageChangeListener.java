package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.learnrussian.activities.RandomActivity;

/**
 * Only c reacts: it refreshes the activity's favourite icon, then calls maybeShowInterstitial. a
 * and b do nothing.
 */
public class RandomPageChangeListener implements ViewPager.h {
    public final RandomActivity activity;

    public RandomPageChangeListener(RandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void c(int i) {
        RandomActivity.refreshFavIcon(activity);
        activity.adManager.maybeShowInterstitial();
    }
}
