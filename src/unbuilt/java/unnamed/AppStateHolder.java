/*
 * Owns one mutable state value, starting from a packed zero, and one event queue, both created per
 * instance.
 */
package unnamed;

public final class AppStateHolder implements StateOwner {
    public final MutableValue stateFlow;
    public final EventQueue events;

    public AppStateHolder() {
        MutableValue state = StateFactory.mutableValueOf(new PackedValue(0L));
        this.stateFlow = state;
        this.events = new EventQueue();
    }
}
