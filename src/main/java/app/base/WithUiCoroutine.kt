/*
 * Runs block with scope on whatever dispatcher the caller uses, returning its ViewBinding.
 */
package app.base

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope

suspend fun withUiCoroutine(
    scope: CoroutineScope,
    block: suspend (scope: CoroutineScope) -> ViewBinding
): ViewBinding = block(scope)
