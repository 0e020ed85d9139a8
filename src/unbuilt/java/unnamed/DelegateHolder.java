/*
 * Wraps one DelegateTarget, fixed at construction, as a DelegatingElement.
 */
package unnamed;

public final class DelegateHolder implements DelegatingElement {
    public final DelegateTarget delegate;

    public DelegateHolder(DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
