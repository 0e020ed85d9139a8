/*
 * Immutable pair of int bounds; start and end are stored as given, unchecked.
 */
package unnamed;

public final class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
