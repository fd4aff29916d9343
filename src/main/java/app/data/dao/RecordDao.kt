package app.data.dao

import app.exresult.entity.TestInStageSmo2Entry

/**
 * One average SmO2 score per finished stage (table TestInStageSmo2). Implemented by
 * TestInStageSmo2DaoImpl.
 */
interface RecordDao {
    suspend fun getAllRecords(): List<TestInStageSmo2Entry>

    /** Despite its name, deletes every row. */
    suspend fun insertRecord()

    suspend fun deleteRecordById(stage: Int)

    /** Despite its name, inserts the entry (INSERT OR IGNORE). */
    suspend fun updateRecord(record: TestInStageSmo2Entry)
}
