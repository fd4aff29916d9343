/*
 * Runs a block that builds a view binding on the main dispatcher and suspends the caller until it
 * returns.
 */
package app.base

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T: ViewBinding> CoroutineScope.withUiCoroutine2(
    block: suspend CoroutineScope.() -> T
): T? {
   return withContext(Dispatchers.Main) {
       this.block()

   }
}
