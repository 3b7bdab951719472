package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.learnrussian.activities.RandomActivity;

/**
 * Only onPageSelected reacts: it refreshes the activity's favourite icon, then calls
 * maybeShowInterstitial. onPageScrolled and onPageScrollStateChanged do nothing.
 */
public class RandomPageChangeListener implements ViewPager.OnPageChangeListener {
    public final RandomActivity activity;

    public RandomPageChangeListener(RandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        RandomActivity.refreshFavIcon(activity);
        activity.adManager.maybeShowInterstitial();
    }
}
