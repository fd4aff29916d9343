/*
 * Reads and writes LTPerformance rows through Room; each row holds an id, stage, speed and
 * distance. The adapters built in init serve the writes. insert goes through the entity adapter
 * inside a transaction, and deleteAll passes this DAO to PerformanceDeleteAllCallable. getAll
 * loads every row into a list.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.LTPerformanceEntry
import java.util.concurrent.Callable
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PerformanceDaoImpl(
	public val database: RoomDatabase,
) : PerformanceDao {
	public val insertAdapter: PerformanceInsertAdapter

	public val deleteAllAdapter: PerformanceDeleteAllAdapter
	init {
		this.insertAdapter = PerformanceInsertAdapter(database)
		this.deleteAllAdapter = PerformanceDeleteAllAdapter(database)
	}

	/**
	 * endTransaction() runs in finally whether or not the insert throws; setTransactionSuccessful()
	 * is reached only after a successful insert.
	 */
	public override suspend fun insert(entry: LTPerformanceEntry): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
		database.beginTransaction()
		try {
			insertAdapter.insert(entry)
			database.setTransactionSuccessful()
			Unit
		} finally {
			database.endTransaction()
		}
	})

	public override suspend fun getAll(): List<LTPerformanceEntry> {
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM LTPerformance", 0)
		val _signal: CancellationSignal = CancellationSignal()
		return CoroutinesRoom.execute(database, false, _signal, Callable<List<LTPerformanceEntry>> {
			val _cursor: Cursor = database.query(_statement)
			try {
				// Indices are looked up by name, so the SELECT * column order does not matter; a
				// missing column makes getColumnIndexOrThrow throw before any row is read.
				val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_cursor, "id")
				val _columnIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
				val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
				val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
				// The list is sized from the row count. An empty table returns an empty list,
				// never null.
				val _result: MutableList<LTPerformanceEntry> = ArrayList(_cursor.count)
				while (_cursor.moveToNext()) {
					val _item: LTPerformanceEntry
					val _tmpEntryId: Long
					_tmpEntryId = _cursor.getLong(_columnIndexOfEntryId)
					val _tmpStage: Int
					_tmpStage = _cursor.getInt(_columnIndexOfStage)
					val _tmpSpeed: Double
					_tmpSpeed = _cursor.getDouble(_columnIndexOfSpeed)
					val _tmpDistance: Double
					_tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
					// A row id=5, stage=2, speed=3.5, distance=400.0 becomes LTPerformanceEntry(5,
					// 2, 3.5, 400.0).
					_item = LTPerformanceEntry(_tmpEntryId, _tmpStage, _tmpSpeed, _tmpDistance)
					_result.add(_item)
				}
				_result
			} finally {
				_cursor.close()
				_statement.release()
			}
		})
	}

	public override suspend fun deleteAll() {
		// The delete runs inside PerformanceDeleteAllCallable, which receives this DAO; true is
		// the same inTransaction value the other writes pass.
		return CoroutinesRoom.execute(database, true, PerformanceDeleteAllCallable(this))
	}
}
