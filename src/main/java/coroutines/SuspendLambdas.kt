package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body written in Java (a SuspendLambda implementing Function2 of the scope and the
 * continuation) as a Kotlin suspend block, for launch or withContext. Each run calls invoke, which
 * creates a fresh instance completing into the caller.
 */
fun <T> Function2<CoroutineScope, Continuation<in T>, Any?>.asSuspendBlock(): suspend CoroutineScope.() -> T {
    val body = this
    return { suspendCoroutineUninterceptedOrReturn { continuation -> body.invoke(this, continuation) } }
}
