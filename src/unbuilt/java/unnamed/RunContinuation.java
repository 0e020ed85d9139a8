/*
 * Resumption frame for SuspendTask.run. It records the resumed result, sets the top bit of
 * stateLabel, and calls run again with null for the first two arguments and itself as the
 * continuation.
 */
package unnamed;

public final class RunContinuation extends BaseContinuation {
    int stateLabel;

    Object resumeResult;

    final SuspendTask owner;

    public RunContinuation(SuspendTask instance, ContinuationRef<? super RunContinuation> completion) {
        super((ContinuationRef) completion); this.owner = instance;
    }


    @Override
    public final Object invokeSuspend(Object result) {

        this.resumeResult = result;
        // Marks the call as a resumption
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.run(null, null, this);
    }
}
