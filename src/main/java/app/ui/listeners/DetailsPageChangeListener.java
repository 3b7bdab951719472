package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.learnrussian.activities.DetailsActivity;

/**
 * Only c reacts: it refreshes the activity's favourite icon, then calls maybeShowInterstitial. a
 * and b do nothing.
 */
public class DetailsPageChangeListener implements ViewPager.h {
    public final DetailsActivity activity;

    public DetailsPageChangeListener(DetailsActivity activity) {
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
        DetailsActivity.refreshFavIcon(activity);
        activity.adManager.maybeShowInterstitial();
    }

}
