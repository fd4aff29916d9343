/*
 * Suspends until the outdoor fragment's awaitMeasureState returns, adding nothing else.
 */
package app.exercise.ui

suspend fun PreRxExerciseOutdoorFragment.measureStateCoroutine2()
{
    awaitMeasureState()
}
