/*
 * Holds a lazily initialized value built from an integer index.
 */
package unnamed;

public final class IndexedLazyHolder implements IndexedProvider {
    public final LazyValue lazy;

    public IndexedLazyHolder(int i) {
        this.lazy = LazyFactory.lazyOf(new IndexedInitializer(i));
    }
}
