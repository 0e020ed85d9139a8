/*
 * LinearSmoothScroller subclass that turns off both the final alignment distance and the direction
 * hint, so a smooth scroll neither heads toward nor lines up the target view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Reports zero distance on both axes and no scroll vector for any position.
 */
public final class FixedSmoothScroller extends LinearSmoothScroller {
    public FixedSmoothScroller(Context ctx) {
        super(ctx);
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Null tells LinearSmoothScroller that no direction is known for an off-screen target.
        return null;
    }
}
