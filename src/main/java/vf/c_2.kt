package vf

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class c_2(
    completion: Continuation<Any?>?,
    initialContext: CoroutineContext?,
) : a_2(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    val t: CoroutineContext? = initialContext

    @Transient
    var u: Continuation<Any?>? = null

    /**
     * Throws NullPointerException when no initial context was given and completion was null.
     */
    override val context: CoroutineContext
        get() = t!!

    override fun m() {
        val current = u
        // Nothing is released when u is null or is this object. Otherwise, the context must hold a
        // ContinuationInterceptor or !! throws.
        if (current != null && current !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(current)
        }
        u = b_2.s
    }
}
