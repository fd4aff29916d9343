package preference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs block on the IO dispatcher (reading the stored settings). */
internal suspend fun <R> withIoContext(block: suspend CoroutineScope.() -> R): R =
    withContext(Dispatchers.IO, block)

/** Runs block on the main thread (binding the loaded settings to the views). */
internal suspend fun <R> withMainContext(block: suspend CoroutineScope.() -> R): R =
    withContext(Dispatchers.Main, block)
