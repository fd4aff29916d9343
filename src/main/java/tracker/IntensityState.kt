package tracker

/**
 * The exercise run's intensity baseline: state 2 collects the SmO2 samples, state 3 holds the
 * baseline computed from them (ExerciseTestViewModel.completeCalculateIntensity).
 */
class IntensityState {
    var state: Int = 0
    val samples: ArrayList<Double> = ArrayList()
    var baseValue: Double = 60.0
    /** The baseline, as it is saved. */
    val value: Double get() = baseValue
}
