/*
 * A modifier node that passes each event state to a replaceable handler.
 */
package unnamed;

public final class ListenerAdapter extends ModifierNodeBase implements EventNode {
    public Action1 handler;

    @Override
    public final void onEvent(EventState state) {
        this.handler.invoke(state);
    }
}
