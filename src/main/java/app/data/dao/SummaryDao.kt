package app.data.dao

import app.exresult.entity.TestAllStageSmo2Entry
import com.norvalia.repace.model.SumAverageSmo2

/**
 * Every SmO2 reading of the running test, by stage (table TestAllStageSmo2). Implemented by
 * TestAllStageSmo2DaoImpl.
 */
interface SummaryDao {
    suspend fun getAllSummaries(): List<TestAllStageSmo2Entry>

    /** Sum and average of smo2 in one stage; both 0.0 when the stage has no rows. */
    suspend fun getAverageSummary(stage: Int): SumAverageSmo2?

    /** Despite its name, deletes every row. */
    suspend fun insertSummary()

    suspend fun deleteSummaryById(stage: Int)

    /** Despite its name, inserts the entry (INSERT OR IGNORE). */
    suspend fun updateSummary(summary: TestAllStageSmo2Entry)
}
