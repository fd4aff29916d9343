/*
 * Bound function reference that adds each SmO2 reading to the FreeExerciseFragment chart while it
 * is measuring, and changes the chart state once the chart reaches a fixed entry count.
 */
package app.exercise.ui

import app.binding.ExerciseTimerBinding as FreeExerciseBinding
import app.chart.addSmo2Entry
import com.github.mikephil.charting.charts.LineChart
import kotlin.jvm.internal.FunctionReferenceImpl

internal class Smo2ValueHandler(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        FreeExerciseFragment::class.java,
        "handleSmO2Value",
        "handleSmO2Value(D)V",
        0
    ),
    // The reference base is a Function<Any?>, so the function type's result is Any? too.
    (Double) -> Any? {
    override fun invoke(value: Double) {
        val fragment = this.receiver as FreeExerciseFragment
        if (fragment.isMeasuring) {
            val chart = (fragment._binding!! as FreeExerciseBinding).chartLayout.chart as LineChart
            if (fragment.canUpdateChart()) {
                chart.addSmo2Entry(value, fragment.viewModel.getSmo2Color(fragment.requireContext(), value))
            }
            // Checked even when canUpdateChart is false; because the test is equality, only an
            // entry count of exactly 240 sets chartState to 4.
            if (chart.data.entryCount == 240) {
                fragment.chartState = 4
            }
        }
    }
}
