package app.data.dao

import app.exresult.entity.DorriLioLocationEntry

/**
 * GPS points of stored LT results, keyed by lt_uuid (table DorriLioLocation). Implemented by
 * DorriLioLocationDaoImpl.
 */
interface DorriLioLocationDao {
    /** Writes all points in one transaction, with INSERT OR REPLACE. */
    suspend fun insertAll(entries: List<DorriLioLocationEntry>)

    /** Points of one LT result, by id. */
    suspend fun getByUuid(ltUUID: String): List<DorriLioLocationEntry>

    suspend fun deleteByUuid(ltUUID: String)
}
