package app.exercise.ui

import app.state.ExerciseTestStep
import com.norvalia.repace.viewModel.base.MeasureState
import event.Event
import fitness.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * What the free treadmill pre-test (TreadmillPreExerciseFragment) does with the session's view
 * model: sensor states, session steps, countdown ticks, measuring states and timer states.
 */

/** The sensor's connection states. */
class TimerStateObserver(private val fragment: TreadmillPreExerciseFragment) : (String) -> Unit {
    override fun invoke(bleState: String) = fragment.handleBleState(bleState)
}

/** The session's step, which the session activity follows; the screen only notes it. */
class TestStateObserver(private val fragment: TreadmillPreExerciseFragment) : (Event<ExerciseTestStep>) -> Unit {
    override fun invoke(event: Event<ExerciseTestStep>) {
        fragment.currentState = event.peekContent().ordinal
    }
}

/** A tick of the 30 s countdown: the seconds left are shown. */
class CountdownCollector(private val fragment: TreadmillPreExerciseFragment) : suspend (Event<Long>) -> Unit {
    override suspend fun invoke(event: Event<Long>) {
        val remaining = event.getContentIfNotHandled() ?: return
        fragment.timeoutMillis = remaining
        (fragment.binding as app.binding.PreFreeTreadmillBinding).tvTimeStart.text = TimeUtils.formatSeconds(remaining)
    }
}

/** The measuring states (MeasureStateHandler). */
class MeasureCollector(private val fragment: TreadmillPreExerciseFragment) : (Event<MeasureState>) -> Unit {
    override fun invoke(event: Event<MeasureState>) {
        event.getContentIfNotHandled()?.let { MeasureStateHandler(fragment)(it) }
    }
}

/** The countdown timer's states (TimerStateHandler2): its end starts the run. */
class ResultCollector(private val fragment: TreadmillPreExerciseFragment) : (Event<String>) -> Unit {
    override fun invoke(event: Event<String>) {
        event.getContentIfNotHandled()?.let { TimerStateHandler2(fragment)(it) }
    }
}

/** Nothing measured yet: the measuring is set up (PreFreeTreadmillStartCoroutine). */
class MeasureStartCoroutine(
    private val fragment: TreadmillPreExerciseFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PreFreeTreadmillStartCoroutine(fragment).run(scope)
}

/** The measure data ended: after 3 s the measuring starts again (PreFreeTreadmillMeasureCoroutine). */
class MeasureFinishCoroutine(
    private val fragment: TreadmillPreExerciseFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = PreFreeTreadmillMeasureCoroutine(fragment).run(scope)
}
