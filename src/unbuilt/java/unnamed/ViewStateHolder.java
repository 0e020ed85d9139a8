/*
 * A delegating node that holds a mutable ViewState as its state.
 */
package unnamed;

public final class ViewStateHolder extends DelegatingNodeBase implements StatefulNode {
   public ViewState state;
}
