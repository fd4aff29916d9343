/*
 * In order: waits on the session manager's measure readiness, runs a preload block on the IO
 * dispatcher, then schedules a measure-state reset after 3000.
 */
package app.exercise.ui

import database.ExerciseSessionManager
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PreRxExerciseOutdoorFragment.measureStateDelay()
{
    ExerciseSessionManager.awaitMeasureReady(3)
    
    val death = DataPreloadBlock()
    
    withContext( Dispatchers.IO, death )
    
    runAfterDelay(3000) {
        
        resetMeasureState()
    }
}
