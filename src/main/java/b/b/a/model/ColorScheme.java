/*
 * Turns three color strings, in the order start, end and text, into packed ARGB ints; needs at
 * least three entries.
 */
package b.b.a.model;

import android.graphics.Color;

public class ColorScheme {
    public int startColor;
    public int endColor;
    public int textColor;

    public ColorScheme(String[] color) {
        this.startColor = Color.parseColor(color[0]);
        this.endColor = Color.parseColor(color[1]);
        this.textColor = Color.parseColor(color[2]);
    }
}
