package com.norvalia.repace.viewModel

import app.base.BaseViewModel

/**
 * View model of the free treadmill distance entry (FreeExerciseDistanceActivity): the screen
 * keeps the typed distance in the preferences itself and only observes failures.
 */
class DistanceViewModel : BaseViewModel()
