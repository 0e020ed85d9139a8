/*
 * Declares a single release operation plus one shared ReleasableFactory instance.
 */
package unnamed;

public interface Releasable {
    void release();

    ReleasableFactory FACTORY = new ReleasableFactory(17);
}
