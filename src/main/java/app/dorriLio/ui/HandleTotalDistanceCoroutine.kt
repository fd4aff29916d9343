/*
 * Writes the total distance into the start fragment's total-distance text, formatted with the
 * fragment's own distance unit.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioStartFragment as DorriLioStartTreadmillFragment

import util.setDistanceText

fun HandleTotalDistanceCoroutine(fragment: DorriLioStartTreadmillFragment, totalDistance: Double) {
    fragment.binding.tvTotalDistance.setDistanceText(totalDistance, fragment.distanceUnit)
}
