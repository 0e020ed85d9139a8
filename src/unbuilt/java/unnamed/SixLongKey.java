/*
 * Immutable key of six long values, compared pairwise with ColorOps.same and hashed by chaining
 * CodeUtils.hashStep with multiplier 31 over the first five values before adding the sixth's hash.
 */
package unnamed;

public final class SixLongKey {
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final long fourthValue;
    public final long fifthValue;
    public final long sixthValue;

    public SixLongKey(long firstValue, long secondValue, long thirdValue, long fourthValue, long fifthValue, long sixthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SixLongKey)) {
            return false;
        }
        SixLongKey other = (SixLongKey) obj;
        int i = PackedColor.MARKER;
        return ColorOps.same(this.firstValue, other.firstValue) && ColorOps.same(this.secondValue, other.secondValue) && ColorOps.same(this.thirdValue, other.thirdValue) && ColorOps.same(this.fourthValue, other.fourthValue) && ColorOps.same(this.fifthValue, other.fifthValue) && ColorOps.same(this.sixthValue, other.sixthValue);
    }

    @Override
    public final int hashCode() {
        int i = PackedColor.MARKER;
        return CodeUtils.hashStep(CodeUtils.hashStep(CodeUtils.hashStep(CodeUtils.hashStep(Long.hashCode(this.firstValue) * 31, 31, this.secondValue), 31, this.thirdValue), 31, this.fourthValue), 31, this.fifthValue) + Long.hashCode(this.sixthValue);
    }
}
