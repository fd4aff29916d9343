package vf

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// The stdlib's RestrictedContinuationImpl is internal to the stdlib, so this is a plain
// Continuation that keeps the completion itself and, like that class, has the empty context.
abstract class h_2(completion: Continuation<Any?>?) :
    Continuation<Any?>,
    FunctionBase<Any?> {
    val completion: Continuation<Any?>? = completion

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Arity is fixed at 2; toString renders the lambda form only when completion is null.
     */
    final override val arity: Int = 2
    final override fun toString(): String = if (this.completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
