package app.viewmodel.callbacks

import app.exresult.entity.TestLocationEntry
import fitness.ViewUtils
import location.computeSpeedAndDistance

/** The current speed (km/h) and distance (km) of the GPS points, under the name the Rx/free job uses. */
fun ViewUtils.calculateSpeedAndDistance(points: List<TestLocationEntry>): Pair<Double, Double> =
    computeSpeedAndDistance(points)
