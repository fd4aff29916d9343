/*
 * Acts as a no-argument callback that asks the fragment to check BLE pairing, handing it a
 * FreeExerciseClickAction built for that same fragment.
 */
package com.norvalia.repace.features.exercise

import app.exercise.ui.FreeExerciseClickAction

class ExerciseFragmentCallbackAction(private val fragment: ExerciseFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.checkBlePaired(FreeExerciseClickAction(fragment))
    }
}
