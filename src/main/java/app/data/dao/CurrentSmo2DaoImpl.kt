/*
 * Keeps the current smo2 readings of LTCurrentSmo2 and reports their total and mean through Room.
 * The init block wires three adapters to the DAO's database. insert hands entries to the entity
 * adapter. The stage delete and the full delete each acquire a shared statement, execute it inside
 * a transaction and release it, and getSumAverage runs one aggregate query. All four methods
 * suspend and route their work through CoroutinesRoom.execute.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.LTCurrentSmo2Entry
import com.norvalia.repace.model.SumAverageSmo2
import java.util.concurrent.Callable
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Every write runs its statement inside try/finally, so endTransaction() is reached even when
 * the statement throws, while setTransactionSuccessful() runs only after success.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CurrentSmo2DaoImpl(
	public val database: RoomDatabase,
) : CurrentSmo2Dao {
	public val insertAdapter: CurrentSmo2InsertAdapter

	public val deleteAllAdapter: CurrentSmo2DeleteAllAdapter

	public val deleteByStageAdapter: CurrentSmo2DeleteByStageAdapter
	init {
		this.insertAdapter = CurrentSmo2InsertAdapter(database)
		this.deleteAllAdapter = CurrentSmo2DeleteAllAdapter(database)
		this.deleteByStageAdapter = CurrentSmo2DeleteByStageAdapter(database)
	}

	public override suspend fun insert(entry: LTCurrentSmo2Entry): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
		database.beginTransaction()
		try {
			insertAdapter.insert(entry)
			database.setTransactionSuccessful()
			Unit
		} finally {
			database.endTransaction()
		}
	})

	/**
	 * Example: deleteByStage(0) binds 0 and clears only rows whose stage is 0; rows of other
	 * stages stay untouched.
	 */
	public override suspend fun deleteByStage(stage: Int) {
		return CoroutinesRoom.execute(database, true, Callable<Unit> {
			// The statement is taken from the adapter before the try and handed back in finally,
			// after endTransaction(), on both paths.
			val _stmt: SupportSQLiteStatement = deleteByStageAdapter.acquire()
			_stmt.bindLong(1, stage.toLong())
			database.beginTransaction()
			try {
				_stmt.executeUpdateDelete()
				database.setTransactionSuccessful()
				Unit
			} finally {
				database.endTransaction()
				deleteByStageAdapter.release(_stmt)
			}
		})
	}

	public override suspend fun deleteAll() {
		return CoroutinesRoom.execute(database, true, Callable<Unit> {
			val _stmt: SupportSQLiteStatement = deleteAllAdapter.acquire()
			database.beginTransaction()
			try {
				_stmt.executeUpdateDelete()
				database.setTransactionSuccessful()
				Unit
			} finally {
				database.endTransaction()
				deleteAllAdapter.release(_stmt)
			}
		})
	}

	public override suspend fun getSumAverage(): SumAverageSmo2? {
		// The trailing 0 is the count of bound arguments; on an empty table the query still
		// returns one row holding two SQL NULLs.
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(smo2) as total, AVG(smo2) as average FROM LTCurrentSmo2 ORDER BY id ASC", 0)
		val _signal: CancellationSignal = CancellationSignal()
		// The read runs outside a transaction, and cancelling the caller cancels the query through
		// the signal.
		return CoroutinesRoom.execute(database, false, _signal, Callable<SumAverageSmo2?> {
			val _cursor: Cursor = database.query(_statement)
			try {
				val _result: SumAverageSmo2?
				if (_cursor.moveToFirst()) {
					val _tmpTotal: Double
					_tmpTotal = _cursor.getDouble(0)
					val _tmpAverage: Double
					_tmpAverage = _cursor.getDouble(1)
					_result = SumAverageSmo2(_tmpTotal, _tmpAverage)
				} else {
					_result = null
				}
				_result
			} finally {
				_cursor.close()
				_statement.release()
			}
		})
	}
}
