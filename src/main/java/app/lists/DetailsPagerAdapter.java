/*
 * Builds one ViewPager page per FavoriteItem: a card with the item's text in the first and second
 * language choices and two speak buttons. instantiateItem inflates the page and adds it to the
 * container, destroyItem removes it, and isViewFromObject matches pages by identity. One reversed
 * flag swaps the two click listeners in the constructor and the two text views in instantiateItem.
 * Every page built calls nextScheme on one shared palette for its colors.
 */
package app.lists;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import b.b.a.consent.ColorSchemePalette;
import app.data.Language;
import b.b.a.model.ColorScheme;
import b.b.a.model.FavoriteItem;

import com.tallevan.learnrussian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class DetailsPagerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list reference; getCount and instantiateItem both read it.
     */
    public List<FavoriteItem> items;
    public LayoutInflater inflater;
    public Context context;

    /**
     * Shared by all pages; instantiateItem calls nextScheme on it once for each page it builds.
     */
    public ColorSchemePalette palette;

    public View.OnClickListener firstClickListener;
    public View.OnClickListener secondClickListener;
    public boolean reversed;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own view, because instantiateItem returns v.
        return (view == o);
    }

    /**
     * With reversed true, listener goes to speakFirst and listener2 to speakSecond; with false
     * they are swapped. The Boolean is unboxed, so null throws a NullPointerException.
     */
    public DetailsPagerAdapter(Context context, List<FavoriteItem> items, View.OnClickListener listener, View.OnClickListener listener2, Boolean reversed)
    {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        this.palette = new ColorSchemePalette();

        // This swap and the text view swap in instantiateItem follow the same flag. Flipping
        // reversed changes both which listener speakFirst gets and which view shows the
        // first-language text.
        if (reversed)
        {
            this.firstClickListener = listener;
            this.secondClickListener = listener2;
        }
        else
        {
            this.firstClickListener = listener2;
            this.secondClickListener = listener;
        }
        this.reversed = reversed;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View v = this.inflater.inflate(R.layout.item_new_details, container, false);

        RelativeLayout relt = v.findViewById(R.id.rel);
        RelativeLayout relb = v.findViewById(R.id.relbottom);

        FloatingActionButton speakerFirst = v.findViewById(R.id.speakFirst);
        FloatingActionButton speakerSecond = v.findViewById(R.id.speakSecond);
        ImageButton swapButton = v.findViewById(R.id.swap);

        speakerFirst.setOnClickListener(this.firstClickListener);
        speakerSecond.setOnClickListener(this.secondClickListener);

        TextView primaryText;
        TextView secondaryText;
        if (this.reversed)
        {
            primaryText = v.findViewById(R.id.Text);
            secondaryText = v.findViewById(R.id.Body);
        }
        else
        {
            secondaryText = v.findViewById(R.id.Text);
            primaryText = v.findViewById(R.id.Body);
        }

        ColorScheme scheme = this.palette.nextScheme();
        // Both halves of the card use the same start and end colors, drawn top to bottom.
        int[] firstColor = {scheme.startColor, scheme.endColor};
        int fgColor = scheme.textColor;

        secondaryText.setTextColor(fgColor);
        primaryText.setTextColor(fgColor);
        GradientDrawable gdt = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, firstColor);
        GradientDrawable gdb = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, firstColor);
        // Radii come as four x/y pairs for top-left, top-right, bottom-right and bottom-left. The
        // top half gets 15 on its top corners and 50 on its bottom ones, and relb below gets the
        // mirror, 50 on top and 15 at the bottom.
        gdt.setCornerRadii(new float[]{15, 15, 15, 15, 50,50,50,50});
        relt.setBackground(gdt);
        gdb.setCornerRadii(new float[]{50, 50, 50, 50, 15,15,15,15});
        relb.setBackground(gdb);

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        String text = Language.getFirstLangChoice(this.context);
        // position indexes items directly, and both language choices are read from Language each
        // time a page is built.
        primaryText.setText(Language.itemTextForLanguage(this.items.get(position), text));

        text = Language.getLangChoice(this.context);
        secondaryText.setText(Language.itemTextForLanguage(this.items.get(position), text));

        // The view is added here and removed in destroyItem, so these two must stay paired.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // object is the view that instantiateItem returned for this page, so removing it undoes the
       // addView there.
       container.removeView((View) object);
    }
}
