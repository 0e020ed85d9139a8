/*
 * Node element wrapping one Func1. create builds a CallbackNode for it, and update swaps the
 * callback into an existing node and passes it to the coordinator's target while the node is
 * attached. Equality compares the function by reference, while the hash uses the function's own
 * hashCode.
 */
package unnamed;

final class FunctionElement extends NodeElement {
    public final Func1 function;

    public FunctionElement(Func1 function) {
        this.function = function;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionElement)) {
            return false;
        }
        return this.function == ((FunctionElement) obj).function;
    }

    @Override
    public ElementNode create() {
        return new CallbackNode(this.function);
    }

    @Override
    public int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public void update(ElementNode elementNode) {
        CallbackNode callbackNode = (CallbackNode) elementNode;
        Func1 callback = this.function;

        callbackNode.callback = callback;
        if (callbackNode.node.attached) {
            CallbackTarget target = NodeUtils.requireCoordinator(callbackNode, 2).target;
            if (target != null) {
                target.updateCallback(callback, true);
            }
        }
    }
}
