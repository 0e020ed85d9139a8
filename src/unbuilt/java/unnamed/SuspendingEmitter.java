/*
 * Forwards each emitted value to the sink with its continuation, returning the suspension marker
 * unchanged and UnitResult for any other result.
 */
package unnamed;

public final class SuspendingEmitter implements ValueCollector {
    public final SuspendingSink source;

    public SuspendingEmitter(ChannelSink source) {
        this.source = source;
    }

    public Object emit(Object value, ResumeHandle continuation) {
        Object result = source.send(continuation, value);
        return result == SuspensionState.COROUTINE_SUSPENDED ? result : UnitResult.INSTANCE;
    }
}
