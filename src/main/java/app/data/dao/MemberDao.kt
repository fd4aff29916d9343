package app.data.dao

import app.exresult.entity.ResultEntry

/**
 * Stored exercise results (table exerciseTestResult). Implemented by ExerciseTestResultDaoImpl.
 */
interface MemberDao {
    /** The first row with this uuid, or null. */
    suspend fun getMemberByUuid(uuid: String?): ResultEntry?

    /** Despite its name, writes the result with INSERT OR REPLACE; blocking. */
    fun deleteMember(result: ResultEntry)

    /** Rows not yet uploaded for one dateExId and typeId, newest createdAt first. */
    suspend fun updateMemberName(dateExId: String?, typeId: String?): List<ResultEntry>

    /** Rows not yet uploaded for one dateExId, newest createdAt first. */
    suspend fun getMemberByName(query: String?): List<ResultEntry>

    /** Writes the result with INSERT OR REPLACE; blocking. */
    fun insertMember(result: ResultEntry)
}
