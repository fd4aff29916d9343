package app.data.dao

import app.exresult.entity.DorriLioResultEntry

/**
 * Stored LT test results (table DorriLioResult). Implemented by ExerciseResultDaoImpl.
 */
interface ExerciseResultDao {
    /** Writes the result (INSERT OR REPLACE) and returns its row id. */
    suspend fun insert(entry: DorriLioResultEntry): Long

    suspend fun getResultById(id: Long): DorriLioResultEntry?

    /** The first row with this uuid, or null. */
    suspend fun getResultByUuid(uuid: String): DorriLioResultEntry?

    /** At most count rows of one member, newest createdAt first. */
    suspend fun getResultsByMember(memberId: Long, count: Int): List<DorriLioResultEntry>

    suspend fun deleteResultById(id: Long)
}
