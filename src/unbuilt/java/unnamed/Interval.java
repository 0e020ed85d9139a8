/*
 * Immutable index range with value equality; once the fields are assigned, the constructor checks
 * that start is non-negative and end is not before start, reporting violations through
 * Preconditions.failPrecondition.
 */
package unnamed;

public final class Interval {
    public final int start;
    public final int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
        if (!(start >= 0)) {
            Preconditions.failPrecondition("negative start index");
        }
        if (!(end >= start)) {
            Preconditions.failPrecondition("end index greater than start");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Interval)) {
            return false;
        }
        Interval interval = (Interval) obj;
        return this.start == interval.start && this.end == interval.end;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * start + end, so Interval(1, 2) hashes to 33, consistent with equals
        // comparing both fields.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        return StringFormatting.formatTwoInts(this.start, this.end, "Interval(start=", ", end=", ")");
    }
}
