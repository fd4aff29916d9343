/*
 * A no-op callback for action slots that need nothing done, such as a dialog's cancel.
 */
package app.profilesetting

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
