/*
 * Finishes the update fragment's host activity; requireActivity throws if the fragment is
 * detached.
 */
package app.ixrotia

import com.norvalia.repace.features.update.DeviceUpdateFragment

class FinishFragmentAction(private val fragment: DeviceUpdateFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
