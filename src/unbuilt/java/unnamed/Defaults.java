/*
 * Shared constants: a NaN size pair, a default vector converter, and a threshold spec holding 0.01
 * twice.
 */
package unnamed;

public abstract class Defaults {
    public static final FloatVector2 NAN_SIZE = new FloatVector2(Float.NaN, Float.NaN);
    public static final VectorConverter DEFAULT_PAIR = new VectorConverter(new ConverterLambda(3), new ConverterLambda(4));
    /**
     * Places the raw bits of 0.01f in both 32-bit halves; the mask stops sign extension from
     * overwriting the high half.
     */
    public static final long DEFAULT_THRESHOLD =
            ((long) Float.floatToRawIntBits(0.01f) << 32) |
                    (Float.floatToRawIntBits(0.01f) & 0xFFFFFFFFL);
    public static final ThresholdSpec DEFAULT_SPEC =
            new ThresholdSpec(new PackedFloats(DEFAULT_THRESHOLD));
}
