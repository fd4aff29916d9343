/*
 * Stores each exercise result on the completion activity, then posts the activity's endAll to its
 * main looper to run 150 milliseconds later on the main thread.
 */
package app.exercise.ui

import android.os.Handler
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.ExerciseResultModel

class ExerciseResultHandler(private val activity: ExerciseCompleteActivity) : (ExerciseResultModel) -> Unit { override fun invoke(p1: ExerciseResultModel) { activity.resultModel = p1
                                                            Handler(activity.mainLooper).postDelayed(activity::endAll, 150) } }
