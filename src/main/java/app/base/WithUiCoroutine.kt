package app.base

import d2.a_2
import kotlinx.coroutines.CoroutineScope

/**
 * Invokes block directly in the caller's coroutine context; exceptions from block propagate
 * unchanged.
 */
suspend fun withUiCoroutine(
    scope: CoroutineScope,
    block: suspend (scope: CoroutineScope) -> a_2
): a_2 = block(scope)
