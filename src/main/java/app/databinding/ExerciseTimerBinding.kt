package app.databinding

/** The free treadmill running screen's binding lives in app.binding. */
typealias ExerciseTimerBinding = app.binding.ExerciseTimerBinding
