/*
 * Gives a flow view that drops null and blank emissions. Collecting it collects the upstream
 * through a wrapping collector, and each value that is not null and not blank is handed to the
 * downstream collector unchanged.
 */
package app.profilesetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * emit 데이터 중 null 또는 공백문자를 제외한 데이터 반환.
 */
fun Flow<CharSequence?>.nonBlank3(): Flow<CharSequence?> = NonBlankFlow3(this)

private class NonBlankFlow3(
    private val upstream: Flow<CharSequence?>
) : Flow<CharSequence?> by upstream {
    override suspend fun collect(collector: FlowCollector<CharSequence?>) =
        upstream.collect(NonBlankFlowCollector3(collector))

    private class NonBlankFlowCollector3(
        private val downstream: FlowCollector<CharSequence?>
    ) : FlowCollector<CharSequence?> by downstream {
        override suspend fun emit(value: CharSequence?) {
            // Empty or whitespace-only text such as " " is skipped, and no emission happens for
            // it.
            if (!value.isNullOrBlank())
                downstream.emit(value)
        }
    }
}
