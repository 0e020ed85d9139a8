/*
 * Contract for content that reports whether it can scroll, plus its scroll offset and extent.
 */
package unnamed;

public interface Scrollable {
    boolean canScroll();
    float getScrollOffset();
    float getScrollExtent();
}
