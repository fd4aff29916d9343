/*
 * Wraps a flow so that collectors receive only values that are neither null nor blank. Collecting
 * the wrapper collects the upstream through a filtering collector, which forwards each value that
 * survives to the real downstream collector.
 */
package app.profilesetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * emit 데이터 중 null 또는 공백문자를 제외한 데이터 반환.
 */
fun Flow<CharSequence?>.nonBlank(): Flow<CharSequence?> = NonBlankFlow(this)

private class NonBlankFlow(
    private val upstream: Flow<CharSequence?>
) : Flow<CharSequence?> by upstream {
    override suspend fun collect(collector: FlowCollector<CharSequence?>) =
        upstream.collect(NonBlankFlowCollector(collector))

    private class NonBlankFlowCollector(
        private val downstream: FlowCollector<CharSequence?>
    ) : FlowCollector<CharSequence?> by downstream {
        override suspend fun emit(value: CharSequence?) {
            // Inputs such as null, "" or "   " are dropped silently, so nothing reaches downstream
            // for them.
            if (!value.isNullOrBlank())
                downstream.emit(value)
        }
    }
}
