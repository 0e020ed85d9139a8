/*
 * Margin layout params with an extra float weight that starts at 0 and can be set directly.
 * WEIGHT_ATTRS holds the platform layout_weight attribute for reading it from XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightLayoutParams extends ViewGroup.MarginLayoutParams {
    public static final int[] WEIGHT_ATTRS = new int[]{android.R.attr.layout_weight};
    public float weight;

    public WeightLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public WeightLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        super(layoutParams);
    }
}
