package app.data.dao

import app.exresult.entity.TestDataEntry

/**
 * Per-stage data of stored exercise results (table exerciseTestData). Implemented by
 * ExerciseTestDataDao.
 */
interface AlarmDao {
    /** Rows of one exResultUUID, by numeric stage. */
    suspend fun getAlarmsByMember(member: String?): List<TestDataEntry>

    /** Writes all rows in one transaction, with INSERT OR REPLACE. */
    suspend fun insertAlarms(members: List<TestDataEntry>)
}
