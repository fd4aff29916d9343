/*
 * Stores a speed and distance pair on the fragment, then redraws the speed and total distance
 * labels in its binding using the fragment's speed unit.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import databinding.FragmentLtTestStartOutdoorBinding as ProgressCardBinding
import fitness.ViewUtils

class HandleLocationUpdatedCoroutine(private val fragment: DorriLioStartOutdoorFragment, private val location: Pair<Double, Double>) {

    fun invokeSuspend() {
        val (speed, distance) = location
        fragment.currentSpeed = speed
        // The distance half lands in timeoutMs, which the distance label then reads.
        fragment.timeoutMs = distance
        val binding = fragment.binding as ProgressCardBinding
        ViewUtils.setSpeedText(binding.tvCurrentSpeed, fragment.currentSpeed, fragment.speedUnit)
        ViewUtils.setDistanceText(binding.idTotalDistance, fragment.timeoutMs, fragment.speedUnit)
    }
}
