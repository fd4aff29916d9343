package app.data.dao

import app.exresult.entity.TestRepaceMeasureEntry

/**
 * Raw sensor measurements of the running test as JSON (table TestRepaceMeasure). Implemented by
 * TestRepaceMeasureDao.
 */
interface LocationDao {
    suspend fun getAllLocations(): List<TestRepaceMeasureEntry>

    /** Deletes every row. */
    suspend fun clearSummary()

    /** Deletes the rows of one stage. */
    suspend fun deleteLocationById(stage: Int)

    /** Despite its name, inserts the entry (INSERT OR IGNORE). */
    suspend fun updateLocation(gpsPoint: TestRepaceMeasureEntry)
}
