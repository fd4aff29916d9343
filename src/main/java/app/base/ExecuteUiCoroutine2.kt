/*
 * Runs a block in the current scope and passes any thrown Exception to onError.
 */
package app.base

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.executeUiCoroutine2(
    block: suspend CoroutineScope.() -> Unit , onError: (Throwable) -> Unit
) {
    try {
        this.block()
    }catch (e: Exception) {
        onError(e)
    }

}
