/*
 * Holds exactly one of two values, Left or Right, and fold runs whichever callback matches the
 * case held.
 */
package app.format

sealed class Either<out L, out R> {

    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

    fun fold(onLeft: (L) -> Unit, onRight: (R) -> Unit) {
        when (this) {
            is Left -> onLeft(a)
            is Right -> onRight(b)
        }
    }
}
