/*
 * Runs block inline with scope, sending any thrown Exception to onError instead of the caller.
 */
package app.base

import kotlinx.coroutines.CoroutineScope

suspend fun executeUiCoroutine(
    scope: CoroutineScope,
    block: suspend (scope: CoroutineScope) -> Unit,
    onError: (t: Throwable) -> Unit
) {
    try {
        block(scope)

    } catch (e: Exception) {
        // Cancellation exceptions are caught here too.
        onError(e)
    }
}
