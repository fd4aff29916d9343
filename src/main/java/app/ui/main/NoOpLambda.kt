/*
 * Shared zero-argument callback whose invoke does nothing.
 */
package app.ui.main

object NoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
