package app.exercise.ui

import app.chart.addSmo2Entry
import event.Event

/*
 * What the free treadmill running screen (FreeExerciseFragment) does with the session's view
 * model: SmO2 samples, stage averages, countdown ticks and timer states.
 */

/** An SmO2 sample goes on the live chart (240 at most), coloured by its intensity. */
class Smo2ValueFunction(private val fragment: FreeExerciseFragment) : (Event<Double>) -> Unit {
    override fun invoke(event: Event<Double>) {
        val value = event.getContentIfNotHandled() ?: return
        val chart = fragment.binding.smo2LineChartLayout.smo2LineChart
        chart.addSmo2Entry(value, fragment.viewModel.getSmo2Color(fragment.requireContext(), value))
    }
}

/** A stage's average SmO2: announced every 5 minutes (Smo2AverageStageCoroutine). */
class SessionStateFunction(private val fragment: FreeExerciseFragment) : (Event<Double>) -> Unit {
    override fun invoke(event: Event<Double>) {
        val average = event.getContentIfNotHandled() ?: return
        fragment.launchOnMain { Smo2AverageStageCoroutine(fragment, average).run(this) }
    }
}

/** A tick of the free run's timer: the run's seconds and the duration shown. */
class ElapsedTimeFunction(private val fragment: FreeExerciseFragment) : (Event<Long>) -> Unit {
    override fun invoke(event: Event<Long>) {
        val elapsed = event.getContentIfNotHandled() ?: return
        fragment.seconds = elapsed / 1000L
        fragment.startTimer(fragment.seconds)
    }
}

/** The timer's stop action (notification) stops the run as the stop button does. */
class TimerStateFunction(private val fragment: FreeExerciseFragment) : (Event<String>) -> Unit {
    override fun invoke(event: Event<String>) {
        if (event.getContentIfNotHandled() == "STOP_ACTION") fragment.stopTest()
    }
}
