package app.data.dao

import app.exresult.entity.LTAnalysisEntry

/**
 * Per-stage LT analysis of the running test (table LTAnalysis). Implemented by LTAnalysisDao.
 */
interface GpsDao {
    suspend fun getAllGpsPoints(): List<LTAnalysisEntry>

    /** The row with the highest stage, or null when the table is empty. */
    suspend fun getLatestGpsPoint(): LTAnalysisEntry?

    /** Deletes every row. */
    suspend fun clearSummary()

    /** Inserts one entry (INSERT OR IGNORE). */
    suspend fun insertGpsBatch(gpsPoints: LTAnalysisEntry)

    /** Updates the row with the entry's id. */
    suspend fun updateGpsPoint(gpsPoints: LTAnalysisEntry)
}
