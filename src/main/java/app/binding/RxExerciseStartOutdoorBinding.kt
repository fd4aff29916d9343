package app.binding

/** The Rx outdoor running screen's binding lives in the databinding package. */
typealias RxExerciseStartOutdoorBinding = databinding.RxExerciseStartOutdoorBinding
