/*
 * Implements the ViewPager page-change and page-transform callbacks with empty bodies, so
 * attaching it changes neither scroll handling nor how pages look.
 */
package app.lists;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoOpPageChangeListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
