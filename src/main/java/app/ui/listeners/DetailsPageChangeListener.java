package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.learnrussian.activities.DetailsActivity;

/**
 * Only onPageSelected reacts: it refreshes the activity's favourite icon, then calls
 * maybeShowInterstitial. onPageScrolled and onPageScrollStateChanged do nothing.
 */
public class DetailsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final DetailsActivity activity;

    public DetailsPageChangeListener(DetailsActivity activity) {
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
        DetailsActivity.refreshFavIcon(activity);
        activity.adManager.maybeShowInterstitial();
    }

}
