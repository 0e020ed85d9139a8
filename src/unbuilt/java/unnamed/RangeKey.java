/*
 * An outline shape over RoundedBounds. A path is built only when BoundsChecks.isSimple rejects the
 * bounds. toRect keeps only the four edges, and equality and hashing depend only on the source
 * bounds.
 */
package unnamed;

public final class RangeKey extends OutlineShape {

    public final RoundedBounds source;
    public final ShapePath reference;

    public RangeKey(RoundedBounds source) {
        this.source = source;
        ShapePath path;
        if (!BoundsChecks.isSimple(source)) {
            path = ShapePaths.create();
            ShapePath.addRoundedBounds(path, source);
        } else {
            // For simple bounds, reference is left null, so code that reads it must handle a
            // missing path.
            path = null;
        }
        this.reference = path;
    }

    @Override
    public final Bounds toRect() {
        RoundedBounds bounds = this.source;
        return new Bounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RangeKey) {
                if (this.source.equals(((RangeKey) other).source)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }
}
