/*
 * Reads and writes exerciseTestLocation rows on behalf of UserDao. getUserByUuid binds one key
 * into a pooled query and runs it off the calling thread through CoroutinesRoom. It maps each
 * cursor row by column name into a LocationEntry. insertUsers passes a list to
 * ExerciseTestLocationInsertAdapter inside a single transaction, and that adapter is created once
 * along with the DAO.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.LocationEntry
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class ExerciseTestLocationDao (private val database: RoomDatabase): UserDao {
    private val __insertionAdapterOfMember = ExerciseTestLocationInsertAdapter(database)

    init {
        AtomicBoolean(false)
    }

    override suspend fun getUserByUuid(uuid: String?): List<LocationEntry> {
        // Rows for one exResultUUID come back in ascending id order; stored ids 12, 3 and 7 return
        // as 3, 7, 12.
        val _sql: String = "SELECT * FROM exerciseTestLocation WHERE `exResultUUID` = ? ORDER BY `id` ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // A null uuid binds NULL; since `= NULL` matches no row, the result is then an empty list.
        if (uuid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, uuid)
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        val _result: List<LocationEntry> = CoroutinesRoom.execute(database, false, _cancellationSignal,
            object : Callable<List<LocationEntry>> {
                public override fun call(): List<LocationEntry> {
                    val _cursor: Cursor = database.query(_statement)
                    try {
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfDateExId: Int = getColumnIndexOrThrow(_cursor, "dateExId")
                        val _cursorIndexOfExResultUUID: Int = getColumnIndexOrThrow(_cursor, "exResultUUID")
                        val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
                        val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
                        // The list is sized up front to the cursor's row count, so the loop adds
                        // rows without regrowing it.
                        val _result: MutableList<LocationEntry> = ArrayList<LocationEntry>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: LocationEntry
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpDateExId: String
                            _tmpDateExId = _cursor.getString(_cursorIndexOfDateExId)
                            val _tmpExResultUUID: String
                            _tmpExResultUUID = _cursor.getString(_cursorIndexOfExResultUUID)
                            val _tmpLatitude: Double
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                            _item = LocationEntry(_tmpId,_tmpDateExId,_tmpExResultUUID,_tmpLatitude,_tmpLongitude)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // The cursor is closed and the statement returned to the pool even when a
                        // column is missing and getColumnIndexOrThrow throws.
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
        return _result
    }

    /**
     * One transaction covers the whole list, so a failing row skips setTransactionSuccessful and
     * endTransaction undoes the rows written before it.
     */
    override suspend fun insertUsers(members: List<LocationEntry>): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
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
