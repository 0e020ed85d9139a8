package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

/**
 * Reports zero distance on both axes and no scroll vector for any direction.
 */
public final class FixedSmoothScroller extends SmoothScrollerBase {
    public FixedSmoothScroller(Context ctx) {
        super(ctx);
    }

    @Override
    public int dxToMakeVisible(int dx, View view) {
        return 0;
    }

    @Override
    public int dyToMakeVisible(int dy, View view) {
        return 0;
    }

    @Override
    public PointF scrollVectorFor(int direction) {
        return null;
    }
}
