/*
 * Continuation frame for SuspendFunctions.fetch: when resumed, it stores the result, sets the top
 * bit of label and calls fetch again with itself.
 */
package unnamed;

public final class SuspendFetchContinuation extends ContinuationBase {

    Object L$0;
    Object L$1;
    int label;
    Object result;

    public SuspendFetchContinuation(ContinuationHandle<? super SuspendFetchContinuation> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return SuspendFunctions.fetch(null, null, this);
    }
}
