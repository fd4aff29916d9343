/*
 * Hands each timer tick value to OutdoorTimerTickCoroutine, launched through launchOnIo.
 */
package app.exercise.ui

import app.base.BaseFragment

class TimerTickHandler(private val receiver: RxExerciseStartOutdoorFragment) : (Long) -> Unit {
    override fun invoke(value: Long) {
        BaseFragment.launchOnIo(receiver) { OutdoorTimerTickCoroutine(receiver, value, null).invokeSuspend(Unit) }
    }
}
