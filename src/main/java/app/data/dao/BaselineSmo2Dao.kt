package app.data.dao

import app.exresult.entity.LTBaseLineSmo2Entry
import com.norvalia.repace.model.SumAverageSmo2

/**
 * SmO2 readings of the current LT stage (table LTBaseLineSmo2). Implemented by BaselineSmo2DaoImpl.
 */
interface BaselineSmo2Dao {
    /** Inserts one reading (INSERT OR IGNORE). */
    suspend fun insert(entry: LTBaseLineSmo2Entry)

    suspend fun deleteByStage(stage: Int)

    suspend fun deleteAll()

    /** Sum and average of smo2 over the table; both 0.0 when it is empty. */
    suspend fun getSumAverage(): SumAverageSmo2?
}
