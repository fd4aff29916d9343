/*
 * Runs a block that builds a view binding on the IO dispatcher and hands its result back to the
 * caller.
 */
package app.base

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T: ViewBinding> CoroutineScope.withIoCoroutine2(
    block: suspend CoroutineScope.() -> T
): T? {
   return withContext(Dispatchers.IO) {
       this.block()

   }
}
