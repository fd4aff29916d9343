/*
 * Stores and fetches DorriLioData rows through Room, looking them up by lt_uuid. Init builds an
 * insert adapter and a delete-by-uuid statement adapter against the DAO's database. insertAll
 * writes a whole list in one transaction, and deleteByUuid removes every row for one lt_uuid.
 * getByUuid reads those rows back sorted by stage and maps their twelve columns into
 * DorriLioDataEntry objects. Each method suspends and runs through CoroutinesRoom.execute. The
 * read binds its argument before the callable runs and releases the pooled query afterwards.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.DorriLioDataEntry
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TestDataDaoImpl(
	public val database: RoomDatabase,
) : TestDataDao {
	public val insertAdapter: TestDataInsertAdapter

	public val deleteByUuidAdapter: TestDataDeleteByUuidAdapter
	init {
		this.insertAdapter = TestDataInsertAdapter(database)
		AtomicBoolean(false)
		this.deleteByUuidAdapter = TestDataDeleteByUuidAdapter(database)
	}

	/**
	 * The whole list goes through one callable. setTransactionSuccessful() follows only a fully
	 * successful insert, and endTransaction() runs on every path.
	 */
	public override suspend fun insertAll(entries: List<DorriLioDataEntry>): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
		// An empty list inserts nothing but still begins and commits a transaction. If the insert
		// throws on any entry, the rows already written in this call are rolled back.
		database.beginTransaction()
		try {
			insertAdapter.insert(entries)
			database.setTransactionSuccessful()
			Unit
		} finally {
			database.endTransaction()
		}
	})

	public override suspend fun deleteByUuid(ltUUID: String?): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
		val _stmt: SupportSQLiteStatement = deleteByUuidAdapter.acquire()
		val _tmpLtUUID: String? = ltUUID
		// A null ltUUID binds SQL NULL, and lt_uuid = NULL is never true, so deleteByUuid(null)
		// removes nothing.
		if (_tmpLtUUID == null) {
			_stmt.bindNull(1)
		} else {
			_stmt.bindString(1, _tmpLtUUID)
		}
		database.beginTransaction()
		try {
			_stmt.executeUpdateDelete()
			database.setTransactionSuccessful()
			Unit
		} finally {
			database.endTransaction()
			deleteByUuidAdapter.release(_stmt)
		}
	})

	public override suspend fun getByUuid(ltUUID: String?): List<DorriLioDataEntry> {
		// The trailing 1 is the number of placeholders; ORDER BY stage returns rows stored with
		// stages 3, 1, 2 in the order 1, 2, 3.
		val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM DorriLioData WHERE `lt_uuid` = ? ORDER BY `stage` ASC", 1)
		// As with the delete, a null argument matches no row and yields an empty list.
		if (ltUUID == null) {
			_statement.bindNull(1)
		} else {
			_statement.bindString(1, ltUUID)
		}
		val _signal: CancellationSignal = CancellationSignal()
		return CoroutinesRoom.execute(database, false, _signal, Callable<List<DorriLioDataEntry>> {
			val _cursor: Cursor = database.query(_statement)
			try {
				// Every index is found by column name, so a missing column throws before any row
				// is read; the id column is read into _tmpUuid.
				val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "id")
				val _columnIndexOfLtUUID: Int = getColumnIndexOrThrow(_cursor, "lt_uuid")
				val _columnIndexOfStage: Int = getColumnIndexOrThrow(_cursor, "stage")
				val _columnIndexOfPerfSpeed: Int = getColumnIndexOrThrow(_cursor, "perfSpeed")
				val _columnIndexOfPerfDistance: Int = getColumnIndexOrThrow(_cursor, "perfDistance")
				val _columnIndexOfLactateScore: Int = getColumnIndexOrThrow(_cursor, "lactateScore")
				val _columnIndexOfSmo2Score: Int = getColumnIndexOrThrow(_cursor, "smo2Score")
				val _columnIndexOfAnalysisIsNext: Int = getColumnIndexOrThrow(_cursor, "analysisIsNext")
				val _columnIndexOfAnalysisLactate: Int = getColumnIndexOrThrow(_cursor, "analysisLactate")
				val _columnIndexOfAnalysisSpeed: Int = getColumnIndexOrThrow(_cursor, "analysisSpeed")
				val _columnIndexOfAnalysisOnset: Int = getColumnIndexOrThrow(_cursor, "analysisOnset")
				val _columnIndexOfAnalysisThreshold: Int = getColumnIndexOrThrow(_cursor, "analysisThreshold")
				val _result: MutableList<DorriLioDataEntry> = ArrayList(_cursor.count)
				while (_cursor.moveToNext()) {
					val _item: DorriLioDataEntry
					val _tmpUuid: Long
					_tmpUuid = _cursor.getLong(_columnIndexOfUuid)
					val _tmpLtUUID_1: String
					// Every returned row matched lt_uuid = ? with a non-null argument, so its
					// lt_uuid cannot be NULL here.
					_tmpLtUUID_1 = _cursor.getString(_columnIndexOfLtUUID)
					val _tmpStage: Int
					_tmpStage = _cursor.getInt(_columnIndexOfStage)
					val _tmpPerfSpeed: Double
					_tmpPerfSpeed = _cursor.getDouble(_columnIndexOfPerfSpeed)
					val _tmpPerfDistance: Double
					_tmpPerfDistance = _cursor.getDouble(_columnIndexOfPerfDistance)
					val _tmpLactateScore: Double
					_tmpLactateScore = _cursor.getDouble(_columnIndexOfLactateScore)
					val _tmpSmo2Score: Double
					_tmpSmo2Score = _cursor.getDouble(_columnIndexOfSmo2Score)
					val _tmpAnalysisIsNext: Int
					// Read as an Int, matching the bindLong of analysisIsNext.toLong() in the
					// insert adapter.
					_tmpAnalysisIsNext = _cursor.getInt(_columnIndexOfAnalysisIsNext)
					val _tmpAnalysisLactate: Double
					_tmpAnalysisLactate = _cursor.getDouble(_columnIndexOfAnalysisLactate)
					val _tmpAnalysisSpeed: Double
					_tmpAnalysisSpeed = _cursor.getDouble(_columnIndexOfAnalysisSpeed)
					val _tmpAnalysisOnset: Double
					_tmpAnalysisOnset = _cursor.getDouble(_columnIndexOfAnalysisOnset)
					val _tmpAnalysisThreshold: Double
					_tmpAnalysisThreshold = _cursor.getDouble(_columnIndexOfAnalysisThreshold)
					// The argument order must match the DorriLioDataEntry constructor: id, lt_uuid,
					// stage, then the performance, score and analysis values.
					_item = DorriLioDataEntry(_tmpUuid, _tmpLtUUID_1, _tmpStage, _tmpPerfSpeed, _tmpPerfDistance, _tmpLactateScore, _tmpSmo2Score, _tmpAnalysisIsNext, _tmpAnalysisLactate, _tmpAnalysisSpeed, _tmpAnalysisOnset, _tmpAnalysisThreshold)
					_result.add(_item)
				}
				_result
			} finally {
				_cursor.close()
				_statement.release()
			}
		})
	}
}
