/*
 * A single callback for node traversals whose behaviour is chosen by kind, each kind storing what
 * it finds into the shared state reference. Kinds 0 and 2 return true. Kinds 1 and 3 return false
 * once they record a match and true otherwise. Any other kind adds the node's coordinates to a
 * list and returns SkipSubtreeAndContinueTraversal.
 */
package unnamed;

import java.util.List;

public final class ElementVisitor implements UnaryFunction {
    public final int kind;

    public final ValueRef state;

    public ElementVisitor(ValueRef state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        boolean z = true;
        ValueRef state = this.state;
        switch (i) {
            case 0:
                CollectedNode it = (CollectedNode) obj;
                // Overwrites unconditionally, so after a full traversal state holds the last node
                // visited.
                state.element = it;
                return true;
            case 1:
                StatusNode statusNode = (StatusNode) obj;
                // Only a status equal to "waiting" is recorded; any other status leaves state
                // unchanged and returns true.
                if (Checks.areEqual(statusNode.getStatus(), "waiting")) {
                    state.element = statusNode;
                    z = false;
                }
                break;
            case 2:
                FlagNode flagNode = (FlagNode) obj;
                // Keeps the first active flag node: once state is set, later nodes are ignored,
                // whether active or not.
                if (state.element == null) {
                    if (flagNode.active) {
                        state.element = flagNode;
                    }
                }
                return true;
            case 3:
                TraversableNode traversableNode = (TraversableNode) obj;
                if (((ModifierNode) traversableNode).node.attached) {
                    state.element = traversableNode;
                    z = false;
                }
                break;
            default:
                TraversableNode visited = (TraversableNode) obj;
                CoordinatesNode node = (CoordinatesNode) visited;
                NodeCoordinates layoutCoordinates = node.coordinates;
                // The list is created on the first visit and appended to later, so three visits
                // give three coordinates in visit order.
                List list = (List) state.element;
                if (list != null) {
                    list.add(layoutCoordinates);
                } else {
                    list = CollectionFactory.mutableListOf(layoutCoordinates);
                }
                state.element = list;
                return TraversalAction.SkipSubtreeAndContinueTraversal;
        }
        return z;
    }
}
