package vf

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class h_2(completion: Continuation<Any?>?) :
    g_2(completion),
    FunctionBase<Any?> {
    /**
     * Arity is fixed at 2; toString renders the lambda form only when s is null.
     */
    final override val arity: Int = 2
    final override fun toString(): String = if (this.s == null) Reflection.renderLambdaToString(this) else super.toString()
}
