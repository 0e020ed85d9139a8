/*
 * Editor action chosen by kind. Kind 0 tests whether the editor's state has moved from its
 * starting point, and any other kind returns buildState.
 */
package unnamed;

public final class ViewModelStateCheck implements Action0 {
    public final EditorViewModel owner;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                EditorViewModel viewModel = this.owner;
                // True when the current state differs from initialState, a pending id other than
                // Long.MIN_VALUE is set, or modifiedFlag holds true. A null flag value throws
                // NullPointerException when it is unboxed.
                return !ObjectChecks.areEqual(viewModel.currentState.getValue(), viewModel.initialState())
                        || viewModel.pendingId.getLongValue() != Long.MIN_VALUE
                        || (Boolean) viewModel.modifiedFlag.getValue();
            }
            default -> {
                return this.owner.buildState();
            }
        }
    }

    public ViewModelStateCheck(EditorViewModel viewModel, int i) {
        this.kind = i;
        this.owner = viewModel;
    }

    public final int kind;
}
