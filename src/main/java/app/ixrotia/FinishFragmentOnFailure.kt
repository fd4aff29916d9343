/*
 * Closes the update fragment's host activity, and is used as the confirm action of
 * FragmentRunnable's failure dialog.
 */
package app.ixrotia

import com.norvalia.repace.features.update.DeviceUpdateFragment

class FinishFragmentOnFailure(private val fragment: DeviceUpdateFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
