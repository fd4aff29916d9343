/*
 * Backs LocationDao with the TestRepaceMeasure table through a read of all rows, a full clear, a
 * delete by stage and a single-entry write. The read runs off the calling thread with a
 * cancellation signal and maps each row by column name into TestRepaceMeasureEntry. Each write
 * runs in its own transaction through an adapter created once with the DAO. The two delete
 * statements are shared, so each call acquires one and releases it after the transaction ends.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.TestRepaceMeasureEntry
import java.util.concurrent.Callable

// 데이터 접근 객체 (DAO)
class TestRepaceMeasureDao(private val database: RoomDatabase): LocationDao {
    private val __insertionAdapterOfGPS = TestRepaceMeasureInsertAdapter(database)

    private val __preparedStmtOfClearSummary = TestRepaceMeasureDeleteAllAdapter(database)

    private val __preparedStmtOfDeleteLocationById = TestRepaceMeasureDeleteByStageAdapter(database)

    override suspend fun getAllLocations(): List<TestRepaceMeasureEntry> {
        // The query has no ORDER BY, so rows come back in whatever order SQLite gives.
        val _sql: String = "SELECT * FROM TestRepaceMeasure"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        val _result: List<TestRepaceMeasureEntry> = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<List<TestRepaceMeasureEntry>> {
                public override fun call(): List<TestRepaceMeasureEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfRest: Int = getColumnIndexOrThrow(_cursor, "rest")
                        val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
                        val _result: MutableList<TestRepaceMeasureEntry> = ArrayList<TestRepaceMeasureEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: TestRepaceMeasureEntry
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpStage: Int
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage)
                            val _tmpRest: Int
                            _tmpRest = _cursor.getInt(_cursorIndexOfRest)
                            val _tmpData: String
                            _tmpData = _cursor.getString(_cursorIndexOfData)
                            // TestRepaceMeasureEntry takes stage, rest, id, data, so id is third here,
                            // unlike in the column order.
                            _item = TestRepaceMeasureEntry(_tmpStage,_tmpRest,_tmpId,_tmpData)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Closes the cursor and returns the statement to the pool whether the
                        // mapping succeeds or throws.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
        return _result
    }

    /**
     * Empties TestRepaceMeasure in one transaction; the shared statement is released only after
     * endTransaction.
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
     * Removes every row whose stage equals the argument, so 3 deletes all stage 3 rows; with no
     * match the table stays as it was.
     */
    override suspend fun deleteLocationById(stage:Int): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt = __preparedStmtOfDeleteLocationById.acquire()
            var _argIndex = 1
            _stmt.bindLong(_argIndex, stage.toLong())
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                __preparedStmtOfDeleteLocationById.release(_stmt)
            }
        }
    })

    /**
     * Writes through the INSERT OR IGNORE adapter: an entry with id 0 is inserted without an
     * explicit id, while an entry whose id is already stored leaves that row unchanged.
     */
    override suspend fun updateLocation(gpsPoint: TestRepaceMeasureEntry): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            database.beginTransaction()
            try {
                __insertionAdapterOfGPS.insert(gpsPoint)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    })
}
