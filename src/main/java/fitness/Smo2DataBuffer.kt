package fitness

/**
 * The Rx run's score counter: SmO2 samples of the current window, and the number of windows
 * whose average fell below the threshold (the intensity baseline scaled by ScoreBaseValueCoroutine).
 */
class Smo2DataBuffer {
    val window: ArrayList<Double> = ArrayList()
    /** The window's samples, as the running screens add them. */
    val values: ArrayList<Double> get() = window
    var baseValue: Double = 0.0
    val threshold: Double get() = baseValue
    var count: Int = 0
}
