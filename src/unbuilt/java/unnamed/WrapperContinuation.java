/*
 * Continuation that stores a suspend call's saved locals and resume state; each resume records the
 * result, sets the label's sign bit and re-enters owner.runSuspend with itself.
 */
package unnamed;

public final class WrapperContinuation extends BaseContinuation {
    float savedFloat;

    int savedInt;
    Object savedRef;
    int label;
    Object result;
    final SuspendHost owner;

    public WrapperContinuation(SuspendHost owner, CoroutineContinuation<? super WrapperContinuation> completion) {
        super((CoroutineContinuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(0, null, this);
    }
}
