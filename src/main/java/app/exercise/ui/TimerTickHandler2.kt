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
    // The reference base is a Function<Any?>, so the function type's result is Any? too.
    (Long) -> Any? {
    override fun invoke(millis: Long) {
        val fragment = this.receiver as TreadmillPreExerciseFragment
        // Each tick launches its own coroutine carrying that tick's millisecond value.
        fragment.launchOnMain { TimerTickUpdate(millis, fragment).run() }
    }
}
