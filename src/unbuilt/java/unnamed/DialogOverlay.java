/*
 * Singleton composable that shows a dialog for a DialogSpec, passing its dismiss request,
 * properties and a remembered content lambda to the dialog call inside a restartable group.
 */
package unnamed;

public final class DialogOverlay {
    public static final DialogOverlay instance = new DialogOverlay();

    public final void Content(DialogSpec state, ComposerHandle composer, int flags) {
        ComposerState composerImpl = (ComposerState) composer;
        composerImpl.startRestartGroup(1565826668);

        // The composer's change check adds 4 for a changed state or 2 otherwise, ORed with the
        // caller's flags.
        int modifiedFlags = (composerImpl.changed(state) ? 4 : 2) | flags;

        // isValid is false only when the low two bits equal 2; e.g. an unchanged state with flags
        // 0 gives 2 and false, while flags 1 gives 3 and true.
        boolean isValid = (modifiedFlags & 3) != 2;

        if (composerImpl.shouldExecute(modifiedFlags & 1, isValid)) {
            Lambda0 onDismiss = (Lambda0) state.onDismissRequest;
            DialogOptions properties = (DialogOptions) state.properties;
            androidx.compose.ui.window.d.a(onDismiss, properties,
                    ComposableFunctions.rememberComposableLambda(1163527043, new DialogContentLambda(state, 1), composerImpl), composerImpl, 384, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }

        RestartScope scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateBlock = new CapturingLambda(this, state, flags, 9);
        }
    }
}
