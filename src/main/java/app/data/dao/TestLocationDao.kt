/*
 * Serves ActivityDao over the TestLocation table through a one-shot read, an observable read, a
 * full clear, a list insert and a delete by stage. Both reads map cursor rows into
 * TestLocationEntry by column name. The one-shot read releases its pooled statement after one run.
 * The Flow keeps its statement for re-runs and releases it only when the callable is finalized.
 * Each write runs in its own transaction, using adapters created once with the DAO and acquiring
 * and releasing the shared delete statements around each call.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.TestLocationEntry
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

// 데이터 접근 객체 (DAO) 구현
class TestLocationDao (private val database: RoomDatabase): ActivityDao {
    /**
     * This INSERT OR REPLACE adapter receives the whole list that insertActivity is given.
     */
    private val __insertionAdapterOfGPS = TestLocationInsertAdapter(database)

    /**
     * This shared statement serves the full clear; each call acquires it and releases it when
     * done.
     */
    private val __preparedStmtOfClearSummary = TestLocationDeleteAllAdapter(database)

    /**
     * Its single placeholder is bound to the stage before the delete runs.
     */
    private val __preparedStmtOfRemoveActivity = TestLocationDeleteByStageAdapter(database)

    override suspend fun getAllActivities(): List<TestLocationEntry> {
        // The query has no ORDER BY, so rows come back in whatever order SQLite produces.
        val _sql: String = "SELECT * FROM TestLocation"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // Runs off the calling thread without a transaction; the signal stops the query if the
        // calling coroutine is cancelled.
        val _result: List<TestLocationEntry> = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<List<TestLocationEntry>> {
                public override fun call(): List<TestLocationEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
                        val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
                        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
                        val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
                        // The list is sized up front to the cursor's row count.
                        val _result: MutableList<TestLocationEntry> = ArrayList<TestLocationEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: TestLocationEntry
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpStage: Int
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage)
                            val _tmpLatitude: Double
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                            val _tmpTime: Long
                            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
                            val _tmpSpeed: Double
                            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed)
                            _item = TestLocationEntry(_tmpId,_tmpStage,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpSpeed)
                            _result.add(_item)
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
     * Not suspend: the Flow runs the query when it is collected and again each time TestLocation
     * changes, emitting a fresh list each time.
     */
    override fun observeActivities(): Flow<List<TestLocationEntry>> {
        val _sql: String = "SELECT * FROM TestLocation"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The table array names what Room watches, so a change to TestLocation triggers another
        // call of the callable below.
        return CoroutinesRoom.createFlow(database, false, arrayOf<String>("TestLocation"),
            object : Callable<List<TestLocationEntry>> {
                public override fun call(): List<TestLocationEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
                        val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
                        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
                        val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
                        val _result: MutableList<TestLocationEntry> = ArrayList<TestLocationEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: TestLocationEntry
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpStage: Int
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage)
                            val _tmpLatitude: Double
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                            val _tmpTime: Long
                            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
                            val _tmpSpeed: Double
                            _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed)
                            _item = TestLocationEntry(_tmpId,_tmpStage,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpSpeed)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Only the cursor is closed here, because the same statement is reused on
                        // each re-run of the query.
                        _cursor.close()
                    }
                }

                // Releases the pooled statement when the garbage collector finalizes the callable
                // object, not when a single query ends.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Deletes every TestLocation row in one transaction, which also makes a collected
     * observeActivities flow re-run its query.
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
     * All entries go in within one transaction: a throw on any entry skips
     * setTransactionSuccessful and rolls back the entries already written.
     */
    override suspend fun insertActivity(gpsPoints: List<TestLocationEntry>): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            database.beginTransaction()
            try {
                __insertionAdapterOfGPS.insert(gpsPoints)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    })

    /**
     * Removes every row whose stage equals the argument, so 2 removes all stage 2 rows; with no
     * match the table is left unchanged.
     */
    override suspend fun deleteActivityById(stage:Int): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt = __preparedStmtOfRemoveActivity.acquire()
            var _argIndex = 1
            // The stage is bound before the transaction starts, and the statement is released
            // after endTransaction so the next call can reuse it.
            _stmt.bindLong(_argIndex, stage.toLong())
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                __preparedStmtOfRemoveActivity.release(_stmt)
            }
        }
    })
}
