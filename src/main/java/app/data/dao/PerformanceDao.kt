package app.data.dao

import app.exresult.entity.LTPerformanceEntry

/**
 * Speed and distance per finished LT stage (table LTPerformance). Implemented by
 * PerformanceDaoImpl.
 */
interface PerformanceDao {
    /** Inserts one entry (INSERT OR IGNORE). */
    suspend fun insert(entry: LTPerformanceEntry)

    suspend fun getAll(): List<LTPerformanceEntry>

    suspend fun deleteAll()
}
