/*
 * Forwards each countdown tick's remaining milliseconds to timerTickCoroutine, launched through
 * the fragment's launchOnMain.
 */
package app.exercise.ui

class TimerTickReference(private val receiver: ExercisePrescriptionFragment) : (Long) -> Unit {
    override fun invoke(millisUntilFinished: Long) {
        receiver.launchOnMain { receiver.timerTickCoroutine(millisUntilFinished) }
    }
}
