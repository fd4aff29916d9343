/*
 * Reads and writes rows of the exerciseTestData table on behalf of AlarmDao. getAlarmsByMember
 * binds one key into a pooled query and runs it off the calling thread through CoroutinesRoom. It
 * then maps each cursor row by column name into a TestDataEntry. insertAlarms hands a whole list
 * to ExerciseTestDataInsertAdapter inside one transaction. Apart from the database, the adapter
 * built with the DAO is the only state the two methods share.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.TestDataEntry
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class ExerciseTestDataDao (private val database: RoomDatabase): AlarmDao {
    /**
     * Built once per DAO, so every insertAlarms call reuses the same adapter and its INSERT OR
     * REPLACE statement.
     */
    private val __insertionAdapterOfMember = ExerciseTestDataInsertAdapter(database)

    init {
        AtomicBoolean(false)
    }

    override suspend fun getAlarmsByMember(member: String?): List<TestDataEntry> {
        // stage is stored as text, so the cast makes the order numeric: stages "2", "10", "9" come
        // back as 2, 9, 10, where a text sort would give "10", "2", "9".
        val _sql: String = "SELECT * FROM exerciseTestData WHERE `exResultUUID` = ? ORDER BY CAST(`stage` AS INTEGER) ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // A null member binds SQL NULL, and `exResultUUID` = NULL is never true, so the call then
        // returns an empty list.
        if (member == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, member)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // false means no transaction is opened for the read; cancelling the calling coroutine
        // fires the signal and stops the running query.
        val _result: List<TestDataEntry> = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<List<TestDataEntry>> {
                public override fun call(): List<TestDataEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfDateExId: Int = getColumnIndexOrThrow(_cursor, "dateExId")
                        val _cursorIndexOfExResultUUID: Int = getColumnIndexOrThrow(_cursor, "exResultUUID")
                        val _cursorIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
                        val _cursorIndexOfSessionCnt: Int = getColumnIndexOrThrow(_cursor, "sessionCnt")
                        val _cursorIndexOfHeartRate: Int = getColumnIndexOrThrow(_cursor, "heartRate")
                        val _cursorIndexOfSmo2: Int = getColumnIndexOrThrow(_cursor, "smo2")
                        val _result: MutableList<TestDataEntry> = ArrayList<TestDataEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: TestDataEntry
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpDateExId: String
                            _tmpDateExId = _cursor.getString(_cursorIndexOfDateExId)
                            val _tmpExResultUUID: String
                            _tmpExResultUUID = _cursor.getString(_cursorIndexOfExResultUUID)
                            val _tmpStage: String
                            _tmpStage = _cursor.getString(_cursorIndexOfStage)
                            val _tmpSessionCnt: Int
                            _tmpSessionCnt = _cursor.getInt(_cursorIndexOfSessionCnt)
                            val _tmpHeartRate: Double
                            _tmpHeartRate = _cursor.getDouble(_cursorIndexOfHeartRate)
                            val _tmpSmo2: Double
                            _tmpSmo2 = _cursor.getDouble(_cursorIndexOfSmo2)
                            _item = TestDataEntry(_tmpId,_tmpDateExId,_tmpExResultUUID,_tmpStage,_tmpSessionCnt,_tmpHeartRate,_tmpSmo2)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Runs on success and on error, so a missing column that makes
                        // getColumnIndexOrThrow throw still closes the cursor and returns the
                        // statement to RoomSQLiteQuery's pool.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
        return _result
    }

    /**
     * The whole list goes in within one transaction: if any row throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back every row already written from that list.
     */
    override suspend fun insertAlarms(members: List<TestDataEntry>): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
        public override fun call() {
            database.beginTransaction()
            try {
                __insertionAdapterOfMember.insert(members)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    })
}
