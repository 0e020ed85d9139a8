/*
 * Lazy computation over an AnchorState whose index picks one of four results: the current value, a
 * value snapped to the nearest anchor in the direction the offset moved, the anchors themselves,
 * or a ValuePair of anchors and target value. Indices 0 and 1 both prefer a pending value, and
 * both fall back to the settled value when the offset is NaN.
 */
package unnamed;

public final class CacheValueSupplier implements NullaryFunction {
    public final int index;
    public final AnchorState source;

    public CacheValueSupplier(AnchorState source, int index) {
        this.index = index;
        this.source = source;
    }

    public final Object invoke() {
        int index = this.index;
        AnchorState source = this.source;

        switch (index) {
            case 0: {
                Object value = source.pendingValue.getValue();
                // A non-null pending value wins outright; the offset and anchors are read only
                // when it is null.
                if (value == null) {
                    float offset = source.offset.floatValue();
                    boolean naN = Float.isNaN(offset);
                    ValueHolder settled = source.settledValue;
                    // A NaN offset leaves no position to compute from, so the settled value is
                    // returned unchanged.
                    if (!naN) {
                        value = source.computeTarget(offset, 0.0F, settled.getValue());
                    } else {
                        value = settled.getValue();
                    }
                }
                return value;
            }
            case 1: {
                Object value = source.pendingValue.getValue();
                if (value == null) {
                    float offset = source.offset.floatValue();
                    boolean naN = Float.isNaN(offset);
                    ValueHolder settled = source.settledValue;
                    if (!naN) {
                        Object settledValue = settled.getValue();
                        MapAnchors anchors = (MapAnchors) source.anchors();
                        float position = anchors.positionOf(settledValue);
                        // Pick the nearest anchor in the direction the offset moved.
                        if (position != offset && !Float.isNaN(position)) {
                            // Example: with the settled anchor at 100 and an offset of 140,
                            // position < offset, so closestAnchor(140, true) is called; an offset
                            // of 60 would use false.
                            if (position < offset) {
                                value = anchors.closestAnchor(offset, true);
                                if (value != null) {
                                    return value;
                                }
                            } else {
                                value = anchors.closestAnchor(offset, false);
                                if (value != null) {
                                    return value;
                                }
                            }
                        }
                        // Reached when the offset sits exactly on the settled anchor, that anchor
                        // has no position, or no closer anchor was found.
                        value = settledValue;
                    } else {
                        value = settled.getValue();
                    }
                }
                return value;
            }
            case 2:
                return source.anchors();
            // Any index other than 0, 1 or 2 lands here.
            default: {
                Anchors anchors = source.anchors();
                Object value = source.targetValue.getValue();
                return new ValuePair(anchors, value);
            }
        }
    }
}
