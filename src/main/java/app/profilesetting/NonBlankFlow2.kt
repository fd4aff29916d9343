/*
 * Filters a flow so that null and blank values never reach the collector. Collecting the wrapper
 * subscribes to the upstream with an inner collector that checks each emission and passes on only
 * the non-blank ones unchanged.
 */
package app.profilesetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * emit 데이터 중 null 또는 공백문자를 제외한 데이터 반환.
 */
fun Flow<CharSequence?>.nonBlank2(): Flow<CharSequence?> = NonBlankFlow2(this)

private class NonBlankFlow2(
    private val upstream: Flow<CharSequence?>
) : Flow<CharSequence?> by upstream {
    override suspend fun collect(collector: FlowCollector<CharSequence?>) =
        upstream.collect(NonBlankFlowCollector2(collector))

    private class NonBlankFlowCollector2(
        private val downstream: FlowCollector<CharSequence?>
    ) : FlowCollector<CharSequence?> by downstream {
        override suspend fun emit(value: CharSequence?) {
            // An input of "" or whitespace alone such as "  " is discarded without any emission.
            if (!value.isNullOrBlank())
                downstream.emit(value)
        }
    }
}
