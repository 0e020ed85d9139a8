/*
 * Holds the suspended state of a host emit call: invokeSuspend stores the resumed result, sets the
 * high bit of label to flag a resume, and re-enters host.emit with this object.
 */
package unnamed;

public final class EmitContinuation extends ar0 {
    Object L$0;
    int label;
    Object result;
    final FlowCollectorHost host;

    public EmitContinuation(FlowCollectorHost host, zq0 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.host.emit(null, this);
    }
}
