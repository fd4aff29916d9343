/*
 * Returns block's ViewBinding, running it with scope on the caller's current dispatcher.
 */
package app.base

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope

suspend fun withIoCoroutine(
    scope: CoroutineScope,
    block: suspend (scope: CoroutineScope) -> ViewBinding
): ViewBinding = block(scope)
