package location

import app.exresult.entity.TestLocationEntry
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_KM = 6371.0088

/**
 * The run's current speed and distance from its GPS points, in order: the speed (km/h) the last
 * point reports, and the distance (km) along all points, summed leg by leg (great-circle).
 * An empty list gives (0.0, 0.0).
 */
fun computeSpeedAndDistance(points: List<TestLocationEntry>): Pair<Double, Double> {
    if (points.isEmpty()) return Pair(0.0, 0.0)
    var distanceKm = 0.0
    for (i in 1 until points.size) {
        distanceKm += distanceKm(points[i - 1], points[i])
    }
    return Pair(points.last().speed, distanceKm)
}

/** Great-circle (haversine) distance between two points, in km. */
private fun distanceKm(from: TestLocationEntry, to: TestLocationEntry): Double {
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLat = lat2 - lat1
    val dLon = Math.toRadians(to.longitude - from.longitude)
    val h = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
    return 2 * EARTH_RADIUS_KM * asin(sqrt(h.coerceIn(0.0, 1.0)))
}
