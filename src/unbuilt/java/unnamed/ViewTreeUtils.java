/*
 * Static helpers for three separate jobs: finding the nearest lifecycle owner tagged on a view or
 * its ancestors, scaling a packed color's alpha, and combining named SelectorStyle entries from a
 * map.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.couplower.chuan.R;

import java.util.Map;

public abstract class ViewTreeUtils {
    // walks up the view tree until a view carries an owner tag
    public static final LifecycleSource findLifecycleOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
            LifecycleSource owner;
            // A tag of any other type is ignored, and the search moves on to the parent.
            if (tag instanceof LifecycleSource) {
                owner = (LifecycleSource) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewParents.parentOf(view);
            // The walk ends, returning null, at the first parent that is not a View.
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    public static final long multiplyAlpha(long color, float fraction) {
        // NaN, or a fraction of 1 or more, returns the color unchanged. Otherwise the alpha is
        // multiplied: alpha 0.8 with fraction 0.5 gives 0.4.
        if (Float.isNaN(fraction) || fraction >= 1.0f) {
            return color;
        }
        return ColorValue.copyWithAlpha(color, ColorValue.alphaOf(color) * fraction);
    }

    public static SelectorStyle mergeSelectors(SelectorStyle style, String[] names, Map selectors) {
        // With no style, a single name returns the map's entry itself, which may be null. Several
        // names build a new style merged in array order, and an empty array returns null.
        if (style == null) {
            if (names == null) {
                return null;
            }
            if (names.length == 1) {
                return (SelectorStyle) selectors.get(names[0]);
            }
            if (names.length > 1) {
                SelectorStyle merged = new SelectorStyle();
                for (String name : names) {
                    merged.merge((SelectorStyle) selectors.get(name));
                }
                return merged;
            }
        } else {
            // With a style, each named entry is merged into it in place and the same object is
            // returned. Null or empty names leave it untouched.
            if (names != null && names.length == 1) {
                style.merge((SelectorStyle) selectors.get(names[0]));
                return style;
            }
            if (names != null && names.length > 1) {
                for (String name2 : names) {
                    style.merge((SelectorStyle) selectors.get(name2));
                }
            }
        }
        return style;
    }
}
