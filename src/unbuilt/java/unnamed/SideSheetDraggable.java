/*
 * Computes side-sheet geometry for SideSheetBehavior on a horizontal axis. Each method switches on
 * edge to mirror its arithmetic for one side or the other. Every position, margin and fraction is
 * computed at call time from the behavior's fields k, l, m, n and o, so results follow those
 * fields' current values. getMinPosition and getMaxPosition give the two bounds, and getFraction
 * places a position linearly between them. The fling and settle predicates compare velocities and
 * view edges with thresholds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

// edge 0 handles a sheet anchored on the left, any other value one on the right
public final class SideSheetDraggable extends SideSheetDraggableBase {
    /**
     * Read on every call rather than cached, so changes to its fields show up immediately.
     */
    public final SideSheetBehavior behavior;
    /**
     * Fixed at construction. Every switch treats 0 as one case and any other value as the other.
     */
    public final int edge;

    public SideSheetDraggable(SideSheetBehavior sideSheetBehavior, int i) {
        this.edge = i;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final void clampMarginEndIfClosed(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int extend) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                if (i <= sideSheetBehavior.m) {
                    marginLayoutParams.leftMargin = extend;
                }
                return;
            default:
                int i2 = sideSheetBehavior.m;
                if (i <= i2) {
                    marginLayoutParams.rightMargin = i2 - i;
                }
                return;
        }
    }

    @Override
    public final int getChildEdge(View view) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return view.getRight() + sideSheetBehavior.o;
            default:
                return view.getLeft() - sideSheetBehavior.o;
        }
    }

    @Override
    public final int getDirection() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final int getExpandedPosition() {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return -sideSheetBehavior.l;
            default:
                return getMaxPosition();
        }
    }

    @Override
    public final float getFraction(int i) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                float minPosition = getMinPosition();
                return (i - minPosition) / (getMaxPosition() - minPosition);
            default:
                float f = sideSheetBehavior.m;
                return (f - i) / (f - getMaxPosition());
        }
    }

    @Override
    public final int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getMaxPosition() {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return Math.max(0, sideSheetBehavior.n + sideSheetBehavior.o);
            default:
                return Math.max(0, (sideSheetBehavior.m - sideSheetBehavior.l) - sideSheetBehavior.o);
        }
    }

    @Override
    public final int getMinPosition() {
        // For edge 0 this sits l + o below zero. On the other side it is m itself, unclamped.
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return (-sideSheetBehavior.l) - sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int getSettledPosition() {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return sideSheetBehavior.o;
            default:
                return sideSheetBehavior.m;
        }
    }

    @Override
    public final boolean isFlingFast(float f, float f2) {
        switch (this.edge) {
            case 0:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final boolean isFlingReleasing(float f) {
        switch (this.edge) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final boolean shouldReleaseToEnd(View view, float f) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        switch (this.edge) {
            case 0:
                return Math.abs(((float) view.getLeft()) + (f * sideSheetBehavior.k)) > 0.5f;
            default:
                return Math.abs(((float) view.getRight()) + (f * sideSheetBehavior.k)) > 0.5f;
        }
    }

    @Override
    public final boolean shouldSettleToEnd(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() < (getMaxPosition() - getMinPosition()) / 2;
            default:
                return view.getLeft() > (getMaxPosition() + this.behavior.m) / 2;
        }
    }

    @Override
    public final void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i;
                break;
            default:
                marginLayoutParams.rightMargin = i;
                break;
        }
    }
}
