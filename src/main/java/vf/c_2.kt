package vf

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

// The stdlib's BaseContinuationImpl, which ContinuationImpl extends, is internal to the stdlib, so
// this is a plain Continuation that keeps the completion itself.
abstract class c_2(
    completion: Continuation<Any?>?,
    initialContext: CoroutineContext?,
) : Continuation<Any?> {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    val completion: Continuation<Any?>? = completion

    val _context: CoroutineContext? = initialContext

    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Throws NullPointerException when no initial context was given and completion was null.
     */
    override val context: CoroutineContext
        get() = _context!!

    open fun releaseIntercepted() {
        val current = intercepted
        // Nothing is released when intercepted is null or is this object. Otherwise, the context
        // must hold a ContinuationInterceptor or !! throws.
        if (current != null && current !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(current)
        }
        // The stdlib marks the released state with its internal CompletedContinuation; this object
        // marks it here, so a second call releases nothing.
        intercepted = this
    }
}
