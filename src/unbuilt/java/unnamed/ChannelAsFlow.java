/*
 * Exposes an inbound channel as a flow. With capacity -3, which the one-argument constructor
 * passes, collect emits straight from the channel and produceImpl hands back the channel itself.
 * Any other capacity, set through create, goes through the base class's collect and produceImpl.
 * collectTo always forwards elements into the producer through a SendingCollector.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChannelAsFlow extends ChannelFlowBase {
    public final InboundChannel channel;

    private volatile int consumed$volatile;

    // Resolves the updater for the volatile field when the class is initialized.
    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelAsFlow.class, "consumed$volatile");
    }

    public ChannelAsFlow(InboundChannel channel) {
        this(channel, EmptyContext.INSTANCE, -3, OverflowStrategy.SUSPEND);
    }

    @Override
    public final Object collect(ValueCollector collector, CoroutineContinuation continuation) {
        // -3 marks an unmodified flow, so no extra buffering stage is set up.
        if (this.capacity == -3) {
            Object z = FlowOps.emitFromChannel(collector, this.channel, false, continuation);
            // The suspension marker must be returned unchanged so the caller suspends; any other
            // result completes as UnitValue.
            if (z == CoroutineMarker.COROUTINE_SUSPENDED) {
                return z;
            }
        } else {
            Object objA = super.collect(collector, continuation);
            if (objA == CoroutineMarker.COROUTINE_SUSPENDED) {
                return objA;
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final String describeParameters() {
        return "channel=" + this.channel;
    }

    @Override
    public final Object collectTo(ProducerHandle producer, CoroutineContinuation continuation) {
        SendingCollector sendingCollector = new SendingCollector(producer);
        Object objZ = FlowOps.emitFromChannel(sendingCollector, this.channel, false, continuation);
        return objZ == CoroutineMarker.COROUTINE_SUSPENDED ? objZ : UnitValue.INSTANCE;
    }

    @Override
    public final ChannelFlowBase create(CoroutineCtx context, int i, OverflowStrategy strategy) {
        return new ChannelAsFlow(this.channel, context, i, strategy);
    }

    @Override
    public final ValueFlow dropChannelOperators() {
        // Returns a fresh flow over the same channel with default context, capacity -3 and
        // SUSPEND, discarding the context, capacity and strategy of this instance.
        return new ChannelAsFlow(this.channel);
    }

    @Override
    public final InboundChannel produceImpl(CoroutineScopeHandle scope) {
        return this.capacity == -3 ? this.channel : super.produceImpl(scope);
    }

    public ChannelAsFlow(InboundChannel channel, CoroutineCtx context, int i, OverflowStrategy strategy) {
        super(context, i, strategy);
        this.channel = channel;
        consumed$volatile = 0;
    }
}
