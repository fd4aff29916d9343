/*
 * Stores a tick's milliseconds on the fragment (30000 if not positive), shows the raw value
 * formatted, then runs the tick hook.
 */
package app.exercise.ui

import fitness.TimeUtils

class TimerTickCoroutine2(private val it: Long, private val fragment: PreRxExerciseOutdoorFragment) {
	suspend fun tick() {
		this.fragment.setTimerMillis(if (this.it > 0) this.it else 30000L)
		val binding = this.fragment.binding
		val duration = TimeUtils.formatSeconds(this.it)
		binding.tvTimeStart.text = duration
		this.fragment.refreshTimer()
	}
}
