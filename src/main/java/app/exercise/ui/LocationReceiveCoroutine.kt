/*
 * Suspends while collecting the view model's recentMeasures into a LocationListCollector built
 * with -1.
 */
package app.exercise.ui

import app.viewmodel.callbacks.LocationListCollector

class LocationReceiveCoroutine(private val owner: FreeExerciseStartOutdoorFragment) {
	suspend fun receiveLocationInfo() {
		val viewModel = owner.getViewModel()
		viewModel.recentMeasures.collect(LocationListCollector<Any>(viewModel, -1))
	}
}
