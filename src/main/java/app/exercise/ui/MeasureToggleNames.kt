package app.exercise.ui

import app.binding.MeasureToggleBinding
import com.norvalia.repace.common.customview.ExerciseToggleLayout

/* The exercise screens name the four measure toggles by their place on screen. */
val MeasureToggleBinding.topMeasureToggle: ExerciseToggleLayout get() = topToggle
val MeasureToggleBinding.leftMeasureToggle: ExerciseToggleLayout get() = leftToggle
val MeasureToggleBinding.centerMeasureToggle: ExerciseToggleLayout get() = centerToggle
val MeasureToggleBinding.rightMeasureToggle: ExerciseToggleLayout get() = rightToggle
