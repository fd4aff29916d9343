/*
 * Backs GpsDao with the LTAnalysis table through two reads, a full clear, a single insert that
 * skips existing ids and an update by id. The reads bind no arguments and run off the calling
 * thread through CoroutinesRoom with a cancellation signal. They map cursor rows into
 * LTAnalysisEntry by column name. Each write runs inside its own transaction and goes through one
 * of three adapters created with the DAO. The shared statements of those adapters are acquired and
 * released around each call.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.LTAnalysisEntry
import java.util.concurrent.Callable

// 데이터 접근 객체 (DAO)
class LTAnalysisDao(private val database: RoomDatabase): GpsDao {
    /**
     * Holds the INSERT OR IGNORE statement, so it adds rows with new ids and leaves any row whose
     * id is already stored untouched.
     */
    private val __insertionAdapterOfGPSPoint = LTAnalysisInsertAdapter(database)

    /**
     * updateGpsPoint calls only its acquire, bind and release methods to run the UPDATE by id.
     */
    private val __updateAdapterOfGPSPoint = LTAnalysisUpdateAdapter(database)

    /**
     * This shared DELETE statement is acquired and released by clearSummary on each call.
     */
    private val __preparedStmtOfClearSummary = LTAnalysisDeleteAllAdapter(database)

    override suspend fun getAllGpsPoints(): List<LTAnalysisEntry> {
        // The query has no WHERE or ORDER BY, so every row is returned in whatever order SQLite
        // produces.
        val _sql: String = "SELECT * FROM LTAnalysis"
        // The query has zero placeholders, so nothing is bound before it runs.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // false means no transaction is opened; cancelling the calling coroutine fires the signal
        // and stops the query.
        val _result: List<LTAnalysisEntry> = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<List<LTAnalysisEntry>> {
                public override fun call(): List<LTAnalysisEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        // The "id" column fills the id field.
                        val _cursorIndexOfEntryId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfIsNext: Int = getColumnIndexOrThrow(_cursor, "isNext")
                        val _cursorIndexOfLactate: Int = getColumnIndexOrThrow(_cursor, "lactate")
                        val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
                        val _cursorIndexOfOnset: Int = getColumnIndexOrThrow(_cursor, "onset")
                        val _cursorIndexOfThreshold: Int = getColumnIndexOrThrow(_cursor, "threshold")
                        val _result: MutableList<LTAnalysisEntry> = ArrayList<LTAnalysisEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: LTAnalysisEntry
                            val _tmpEntryId: Long
                            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId)
                            val _tmpStage: Int
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage)
                            val _tmpIsNext: Int
                            _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext)
                            val _tmpLactate: Double
                            _tmpLactate = _cursor.getDouble(_cursorIndexOfLactate)
                            val _tmpSpeed: Double
                            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed)
                            val _tmpOnset: Double
                            _tmpOnset = _cursor.getDouble(_cursorIndexOfOnset)
                            val _tmpThreshold: Double
                            _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold)
                            // Arguments follow the constructor order: id, stage, isNext,
                            // lactate, speed, onset, threshold.
                            _item = LTAnalysisEntry(_tmpEntryId,_tmpStage,_tmpIsNext,_tmpLactate,_tmpSpeed,_tmpOnset,_tmpThreshold)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Runs on success and on error, closing the cursor and returning the
                        // statement to the pool.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
        return _result
    }

    override suspend fun getLatestGpsPoint(): LTAnalysisEntry? {
        // Picks the row with the highest stage: with stages 1, 3 and 2 it returns the stage 3 row.
        // Among rows tied on the top stage, the query does not fix which one comes back.
        val _sql: String = "SELECT * FROM LTAnalysis ORDER BY `stage` DESC LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        val _result: LTAnalysisEntry? = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<LTAnalysisEntry?> {
                public override fun call(): LTAnalysisEntry? {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfEntryId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfIsNext: Int = getColumnIndexOrThrow(_cursor, "isNext")
                        val _cursorIndexOfLactate: Int = getColumnIndexOrThrow(_cursor, "lactate")
                        val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
                        val _cursorIndexOfOnset: Int = getColumnIndexOrThrow(_cursor, "onset")
                        val _cursorIndexOfThreshold: Int = getColumnIndexOrThrow(_cursor, "threshold")
                        val _result: LTAnalysisEntry?
                        if (_cursor.moveToFirst()) {
                            val _tmpEntryId: Long
                            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId)
                            val _tmpStage: Int
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage)
                            val _tmpIsNext: Int
                            _tmpIsNext = _cursor.getInt(_cursorIndexOfIsNext)
                            val _tmpLactate: Double
                            _tmpLactate = _cursor.getDouble(_cursorIndexOfLactate)
                            val _tmpSpeed: Double
                            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed)
                            val _tmpOnset: Double
                            _tmpOnset = _cursor.getDouble(_cursorIndexOfOnset)
                            val _tmpThreshold: Double
                            _tmpThreshold = _cursor.getDouble(_cursorIndexOfThreshold)
                            _result = LTAnalysisEntry(_tmpEntryId,_tmpStage,_tmpIsNext,_tmpLactate,_tmpSpeed,_tmpOnset,_tmpThreshold)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
        return _result
    }

    /**
     * Deletes every LTAnalysis row in one transaction. The shared statement is acquired first and
     * released after endTransaction, so a later call can reuse it.
     */
    override suspend fun clearSummary(): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt = __preparedStmtOfClearSummary.acquire()
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                __preparedStmtOfClearSummary.release(_stmt)
            }
        }
    })

    /**
     * Inserts one entry with OR IGNORE. If its id already exists, nothing changes, so an
     * existing row has to be changed through updateGpsPoint.
     */
    override suspend fun insertGpsBatch(gpsPoints: LTAnalysisEntry): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            database.beginTransaction()
            try {
                __insertionAdapterOfGPSPoint.insert(gpsPoints)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    })

    /**
     * Updates the row whose id equals the entry's id. If no row matches, nothing changes and no error is
     * raised.
     */
    override suspend fun updateGpsPoint(gpsPoints: LTAnalysisEntry): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            database.beginTransaction()
            try {
                // The statement is acquired inside the transaction and released in its own finally
                // block, so it goes back even when bind or the update throws.
                val _stmt = __updateAdapterOfGPSPoint.acquire()
                try {
                    __updateAdapterOfGPSPoint.bind(_stmt, gpsPoints)
                    _stmt.executeUpdateDelete()
                } finally {
                    __updateAdapterOfGPSPoint.release(_stmt)
                }
                // This line is reached only when the update did not throw; otherwise
                // endTransaction rolls the change back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    })
}
