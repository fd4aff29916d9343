package app.exercise.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TimerTickHandler2(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        TreadmillPreExerciseFragment::class.java,
        "onTimerTick",
        "onTimerTick(J)V",
        0
    ),
    (Long) -> Unit {
    override fun invoke(millis: Long) {
        val fragment = this.receiver as TreadmillPreExerciseFragment
        // Each tick launches its own coroutine carrying that tick's millisecond value.
        fragment.launchOnMain(TimerTickCoroutine(millis, fragment, null))
    }
}
