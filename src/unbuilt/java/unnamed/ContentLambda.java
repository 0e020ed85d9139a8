/*
 * Two-argument callable that stores a modifier, two offsets, three content slots and flags; on
 * each invoke it forwards them, with the composer and recomputed flags, to
 * NodeFunctions.renderContent.
 */
package unnamed;

public final
class ContentLambda implements Lambda2 {

    public final UiModifier modifier;
    public final long startOffset;
    public final long endOffset;
    public final ComposableContent onDismiss;
    public final ComposableContent onConfirm;
    public final ComposableContent onCancel;
    public final int flags;


    public ContentLambda (UiModifier modifier, long startOffset, long endOffset, ComposableContent onDismiss, ComposableContent onConfirm, ComposableContent onCancel, int flags) {
        this.modifier = modifier;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ComposerHandle composer = (ComposerHandle) arg1;
        ((Integer) arg2).intValue();
        // The value passed to updateChangedFlags always has its low bit set, whatever the stored
        // flags hold; e.g. stored flags 4 become 5 before the update.
        int changedFlags = ComposeSupport.updateChangedFlags(this.flags | 1);
        UiModifier modifier = this.modifier;
        long start = this.startOffset;
        long end = this.endOffset;
        ComposableContent dismiss = this.onDismiss;
        ComposableContent confirm = this.onConfirm;
        NodeFunctions.renderContent(modifier, start, end, dismiss, confirm, this.onCancel, composer, changedFlags);
        return UnitValue.INSTANCE;
    }
}
