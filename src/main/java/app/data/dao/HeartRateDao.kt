package app.data.dao

import app.exresult.entity.ExerciseSpeedEntry

/**
 * Speeds measured during an exercise test (table ExerciseSpeed). Implemented by
 * ExerciseSpeedDaoImpl.
 */
interface HeartRateDao {
    suspend fun getAllHeartRates(): List<ExerciseSpeedEntry>

    /** Despite its name, deletes every row. */
    suspend fun insertHeartRate()

    /** Despite its name, inserts the entry (INSERT OR IGNORE). */
    suspend fun updateHeartRate(heartRate: ExerciseSpeedEntry)
}
