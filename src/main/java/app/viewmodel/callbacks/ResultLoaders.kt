package app.viewmodel.callbacks

import com.norvalia.library.repace.Externer
import java.util.UUID

/** A new id for the result being built; the upload replaces it with the result's key. */
fun ResultIdReader(): String = UUID.randomUUID().toString()

/** Fat-burning calories of a treadmill session at [speed] km/h for [minutes] minutes, by the analysis library. */
fun TreadmillResultLoader(speed: Double, weight: Float, minutes: Int): Int =
    Externer.getTotalFatCalories(speed, minutes.toFloat(), weight.toInt())
