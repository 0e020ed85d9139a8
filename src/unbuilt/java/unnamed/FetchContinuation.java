/*
 * Resumption state for a suspended DataViewModel.fetch call. invokeSuspend stores the incoming
 * result and sets the top bit of stateLabel. It then calls fetch again with a null first argument
 * and this object as the continuation, returning what fetch returns.
 */
package unnamed;

public final class FetchContinuation extends BaseContinuation {
  Object objectSlot0;

  final DataViewModel owner;

  public FetchContinuation(DataViewModel instance, ContinuationRef<? super FetchContinuation> completion) {
    super((ContinuationRef) completion); this.owner = instance;
  }

  @Override
  public final Object invokeSuspend(Object result) {

    this.resumeResult = result;
    // Marks the call as a resumption
    this.stateLabel |= Integer.MIN_VALUE;
    DataViewModel viewModel = owner;
    ViewModelFactory factory = DataViewModel.FACTORY;
    return viewModel.fetch(null, this);
  }

  int stateLabel;

  java.lang.Object resumeResult;
}
