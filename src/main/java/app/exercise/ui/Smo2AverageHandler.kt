package app.exercise.ui

import kotlin.jvm.internal.FunctionReferenceImpl

internal class Smo2AverageHandler(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        FreeExerciseFragment::class.java,
        "handleSmo2AverageInStage",
        "handleSmo2AverageInStage(D)V",
        0
    ),
    // The reference base is a Function<Any?>, so the function type's result is Any? too.
    (Double) -> Any? {
    override fun invoke(average: Double) {
        val fragment = this.receiver as FreeExerciseFragment
        // The average is handed to a coroutine launched in the fragment's lifecycle.
        fragment.launchOnMain { Smo2AverageStageCoroutine(fragment, average).run(this) }
    }
}
