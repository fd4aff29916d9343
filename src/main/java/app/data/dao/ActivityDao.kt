package app.data.dao

import app.exresult.entity.TestLocationEntry
import kotlinx.coroutines.flow.Flow

/**
 * GPS fixes of the running test (table TestLocation). Implemented by TestLocationDao.
 */
interface ActivityDao {
    suspend fun getAllActivities(): List<TestLocationEntry>

    /** Emits the whole table again after every write to it. */
    fun observeActivities(): Flow<List<TestLocationEntry>>

    /** Deletes every row. */
    suspend fun clearSummary()

    /** Writes all points in one transaction, with INSERT OR REPLACE. */
    suspend fun insertActivity(gpsPoints: List<TestLocationEntry>)

    /** Deletes the rows of one stage. */
    suspend fun deleteActivityById(stage: Int)
}
