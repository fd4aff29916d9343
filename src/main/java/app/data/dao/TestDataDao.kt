package app.data.dao

import app.exresult.entity.DorriLioDataEntry

/**
 * Per-stage data of stored LT results, keyed by lt_uuid (table DorriLioData). Implemented by
 * TestDataDaoImpl.
 */
interface TestDataDao {
    /** Writes all rows in one transaction, with INSERT OR REPLACE. */
    suspend fun insertAll(entries: List<DorriLioDataEntry>)

    suspend fun deleteByUuid(ltUUID: String?)

    /** Rows of one LT result, by stage. */
    suspend fun getByUuid(ltUUID: String?): List<DorriLioDataEntry>
}
