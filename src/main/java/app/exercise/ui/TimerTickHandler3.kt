/*
 * Forwards each timer tick's millisecond value to a coroutine started on the IO dispatcher for the
 * free exercise fragment.
 */
package app.exercise.ui

import app.base.BaseFragment

class TimerTickHandler3(
    private val fragment: FreeExerciseFragment
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        BaseFragment.launchOnIo(fragment) { TimerTickContinuation(fragment, millis, null).invokeSuspend(Unit) }
    }
}
