/*
 * Immutable rounded rectangle made of four float edges plus one packed long radius per corner.
 * Equality compares edges with Float.compare and corners through CornerRadii.equal. The hash
 * combines all eight fields in a fixed order. toString prints one radius, separate x and y radii,
 * or all four corners, depending on which corners match.
 */
package unnamed;

public final class RoundRect {
    public final float bottom;
    public final long bottomLeft;
    public final long bottomRight;
    public final float left;
    public final float right;
    public final float top;
    public final long topLeft;
    public final long topRight;

    static {
        RoundRectFactory.fromBounds(0.0f, 0.0f, 0.0f, 0.0f, 0L);
    }

    public RoundRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundRect)) {
            return false;
        }
        RoundRect roundRect = (RoundRect) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && CornerRadii.equal(this.topLeft, roundRect.topLeft)) {
            if (!CornerRadii.equal(this.topRight, roundRect.topRight)) {
                return false;
            }
            if (CornerRadii.equal(this.bottomRight, roundRect.bottomRight)) {
                return CornerRadii.equal(this.bottomLeft, roundRect.bottomLeft);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines left, top, right, bottom, topLeft, topRight and bottomRight in that order
        // through the mix helpers with 31, then adds the hash of bottomLeft.
        return Long.hashCode(this.bottomLeft) + HashUtils.mixLong(HashUtils.mixLong(HashUtils.mixLong(MiscUtils.mixFloat(this.bottom, MiscUtils.mixFloat(this.right, MiscUtils.mixFloat(this.top, Float.hashCode(this.left) * 31, 31), 31), 31), 31, this.topLeft), 31, this.topRight), 31, this.bottomRight);
    }

    @Override
    public final String toString() {
        String leftText = ViewUtil.formatFloat(this.left);
        String topText = ViewUtil.formatFloat(this.top);
        String rightText = ViewUtil.formatFloat(this.right);
        String bottomText = ViewUtil.formatFloat(this.bottom);
        // rect holds the four edges as left, top, right, bottom, separated by commas.
        String rect = StringJoins.finish(new StringBuilder().append(leftText).append(", ").append(topText).append(", ").append(rightText), ", ", bottomText);
        // Each radius packs two float bit patterns into one long; when all corners match, only
        // topLeft is decoded, printing radius if x equals y, and x and y otherwise.
        long topLeftRadius = this.topLeft;
        long topRightRadius = this.topRight;
        // The checks chain topLeft to topRight to bottomRight to bottomLeft, so all four count as
        // equal only when no link differs; otherwise every corner is printed.
        if (!CornerRadii.equal(topLeftRadius, topRightRadius) || !CornerRadii.equal(topRightRadius, this.bottomRight) || !CornerRadii.equal(this.bottomRight, this.bottomLeft)) {
            String topLeftText = CornerRadii.format(topLeftRadius);
            String topRightText = CornerRadii.format(topRightRadius);
            String bottomRightText = CornerRadii.format(this.bottomRight);
            String bottomLeftText = CornerRadii.format(this.bottomLeft);
            StringBuilder builder = MiscUtils.builderOf("RoundRect(rect=", rect, ", topLeft=", topLeftText, ", topRight=");
            MiscUtils.appendAll(builder, topRightText, ", bottomRight=", bottomRightText, ", bottomLeft=");
            return StringJoins.finish(builder, bottomLeftText, ")");
        }
        // All corners share one radius; x sits in the high 32 bits, y in the low 32 bits.
        return Float.intBitsToFloat((int) (this.topLeft >> 32)) == Float.intBitsToFloat((int) (this.topLeft & 4294967295L)) ? StringJoins.concat("RoundRect(rect=", rect, ", radius=", ViewUtil.formatFloat(Float.intBitsToFloat((int) (this.topLeft >> 32))), ")") : "RoundRect(rect=" + rect + ", x=" + ViewUtil.formatFloat(Float.intBitsToFloat((int) (this.topLeft >> 32))) + ", y=" + ViewUtil.formatFloat(Float.intBitsToFloat((int) (this.topLeft & 4294967295L))) + ")";
    }
}
