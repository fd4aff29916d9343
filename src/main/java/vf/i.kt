/*
 * Continuation base built on c_2 that also carries an arity set in its constructor and prints in
 * lambda form only when completion is null.
 */
package vf

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class i(final override val arity: Int, completion: Continuation<Any?>?) :
    c_2(completion),
    FunctionBase<Any?> {
    final override fun toString(): String = if (this.completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
