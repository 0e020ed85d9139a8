/*
 * Resumption frame for ResultLoader.load. Its slot fields keep locals across suspensions.
 * invokeSuspend stores the result, flags the label, and calls load again. It passes
 * COROUTINE_SUSPENDED straight back and boxes any other result with ResultBox.box_impl.
 */
package unnamed;

public final class LoadContinuation extends BaseContinuation {
  Object objectSlot0;

  int intSlot0;

  Object objectSlot1;

  Object objectSlot2;

  Object objectSlot3;

  int intSlot1;

  int intSlot2;

  Object objectSlot4;

  int stateLabel;

  Object resumeResult;

  final ResultLoader owner;

  public LoadContinuation(ResultLoader instance, ContinuationRef<? super LoadContinuation> completion) {
    super((ContinuationRef) completion); this.owner = instance;
  }

  @Override
  public final Object invokeSuspend(Object result) {

    this.resumeResult = result;
    // Marks the call as a resumption
    this.stateLabel |= Integer.MIN_VALUE;
    java.lang.Object res = owner.load(null, this);
    if (res == SuspendState.COROUTINE_SUSPENDED)
      return res;
    return ResultBox.box_impl(res);
  }
}
