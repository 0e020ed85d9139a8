package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value only while the predicate holds; the first rejected value throws, so no later
 * value reaches next.
 */
class GuardedEmitter(
    val predicate: suspend (Any?) -> Boolean,
    val next: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            next.emit(value)         // delegate to next collector
        } else {
            // the predicate failed: abort the upstream flow
            throw a(this)
        }
    }
}
