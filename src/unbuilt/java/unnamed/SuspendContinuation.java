/*
 * Lets SuspendTasks.execute resume after it suspends: invokeSuspend stores the delivered result,
 * sets the sign bit of label, and calls execute again with this object.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    int label;
    Object result;

    public SuspendContinuation(ContinuationRef<? super SuspendContinuation> completion) {
        super((ContinuationRef) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return SuspendTasks.execute(null, null, this);
    }
}
