/*
 * Suspension frame for owner's emit that stores saved locals, the step label and the resumed
 * result. On resume it sets label's sign bit and re-enters emit with this frame. It returns the
 * suspend marker as is and boxes any other result.
 */
package unnamed;

public final class ContinuationState extends ResumableStep {
    int savedInt0;
    int savedInt1;
    int savedInt2;
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object savedRef3;
    Object savedRef4;
    int label;
    final Emitter owner;
    Object result;

    public ContinuationState(Emitter owner, Resumable<? super ContinuationState> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object emit = this.owner.emit(null, this);
        return emit == SuspendMarker.COROUTINE_SUSPENDED ? emit : ResultBox.box_impl(emit);
    }
}
