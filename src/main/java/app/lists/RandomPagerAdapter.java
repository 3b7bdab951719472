/*
 * Builds one card page per FavoriteItem for a ViewPager. Each card has a top and a bottom panel
 * with the item's text in the first and the second chosen language, plus two speak buttons. Pages
 * are inflated on demand in instantiateItem and removed in destroyItem; this class keeps no page
 * views. A ColorSchemePalette gives each page it creates a gradient and text colour. textFirst
 * decides which TextView is on top, and the constructor swaps the speak listeners to match.
 */
package app.lists;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tallevan.learnrussian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import b.b.a.consent.ColorSchemePalette;
import app.data.Language;
import b.b.a.model.ColorScheme;
import b.b.a.model.FavoriteItem;

public class RandomPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<FavoriteItem> items;
    public ColorSchemePalette palette;
    public View.OnClickListener speakFirstListener;
    public View.OnClickListener speakSecondListener;
    public boolean textFirst;

    /**
     * The first and second speak listeners swap when `textFirst` is false. This mirrors the
     * Text/Body swap in `instantiateItem`, so each button stays with the text it speaks.
     */
    public RandomPagerAdapter(Context context, List<FavoriteItem> items, View.OnClickListener speakFirstListener, View.OnClickListener speakSecondListener, Boolean textFirst) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.palette = new ColorSchemePalette();
        if (textFirst) {
            this.speakFirstListener = speakFirstListener;
            this.speakSecondListener = speakSecondListener;
        } else {
            this.speakSecondListener = speakFirstListener;
            this.speakFirstListener = speakSecondListener;
        }
        this.textFirst = textFirst;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.item_random, container, false);
        RelativeLayout topLayout = view.findViewById(R.id.rel);
        RelativeLayout bottomLayout = view.findViewById(R.id.relbottom);
        TextView topTextView;
        TextView bottomTextView;
        if (this.textFirst) {
            topTextView = view.findViewById(R.id.Text);
            bottomTextView = view.findViewById(R.id.Body);
        } else {
            bottomTextView = view.findViewById(R.id.Text);
            topTextView = view.findViewById(R.id.Body);
        }
        FloatingActionButton speakFirst = view.findViewById(R.id.speakFirst);
        FloatingActionButton speakSecond = view.findViewById(R.id.speakSecond);
        speakFirst.setOnClickListener(this.speakFirstListener);
        speakSecond.setOnClickListener(this.speakSecondListener);
        // nextScheme is called once per page created and is not given the position, so a page's
        // colours do not follow from its index.
        ColorScheme colorScheme = this.palette.nextScheme();
        int startColor = colorScheme.startColor;
        int endColor = colorScheme.endColor;
        int textColor = colorScheme.textColor;
        bottomTextView.setTextColor(textColor);
        topTextView.setTextColor(textColor);
        GradientDrawable topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        GradientDrawable bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        // Radii are four (x, y) pairs running clockwise from the top-left corner. The top panel
        // gets 15 at its top corners and 50 at its bottom ones, and the bottom panel gets the
        // reverse, so the 50 corners of both panels face each other.
        topGradient.setCornerRadii(new float[]{15.0f, 15.0f, 15.0f, 15.0f, 50.0f, 50.0f, 50.0f, 50.0f});
        topLayout.setBackground(topGradient);
        bottomGradient.setCornerRadii(new float[]{50.0f, 50.0f, 50.0f, 50.0f, 15.0f, 15.0f, 15.0f, 15.0f});
        bottomLayout.setBackground(bottomGradient);
        // The top panel shows the first language choice and the bottom the second; with textFirst
        // false, the top view is R.id.Body.
        topTextView.setText(Language.itemTextForLanguage(this.items.get(position), Language.getFirstLangChoice(this.context)));
        bottomTextView.setText(Language.itemTextForLanguage(this.items.get(position), Language.getLangChoice(this.context)));
        // PagerAdapter expects the page to be added to the container here; destroyItem removes the
        // same view object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
