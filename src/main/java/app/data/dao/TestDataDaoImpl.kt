package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.DorriLioDataEntry
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.z_2
import q1.r
import q1.t_2
import s1.b_2
import u1.e

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TestDataDaoImpl(
	public val database: r,
) : TestDataDao {
	public val insertAdapter: TestDataInsertAdapter

	public val deleteByUuidAdapter: TestDataDeleteByUuidAdapter
	init {
		this.insertAdapter = TestDataInsertAdapter(database)
		AtomicBoolean(false)
		this.deleteByUuidAdapter = TestDataDeleteByUuidAdapter(database)
	}

	/**
	 * The whole list goes through one callable. database.n() follows only a fully successful
	 * insert, and database.j() runs on every path.
	 */
	public override suspend fun insertAll(entries: List<DorriLioDataEntry>): Unit = z_2.k(database, Callable<Unit> {
		database.c()
		try {
			insertAdapter.f(entries)
			database.n()
			Unit
		} finally {
			database.j()
		}
	})

	/**
	 * A null ltUUID takes the other branch at index 1. Since `lt_uuid = NULL` is never true in
	 * SQL, nothing is deleted in that case.
	 */
	public override suspend fun deleteByUuid(ltUUID: String?): Unit = z_2.k(database, Callable<Unit> {
		val _stmt: e = deleteByUuidAdapter.a()
		val _tmpLtUUID: String? = ltUUID
		if (_tmpLtUUID == null) {
			_stmt.U(1)
		} else {
			_stmt.p(1, _tmpLtUUID)
		}
		database.c()
		try {
			_stmt.r()
			database.n()
			Unit
		} finally {
			database.j()
			deleteByUuidAdapter.c(_stmt)
		}
	})

	public override suspend fun getByUuid(ltUUID: String?): List<DorriLioDataEntry> {
		// Rows come back by ascending stage, and rows sharing a stage have no fixed order. A null
		// ltUUID matches no row and gives an empty list.
		val _statement: t_2 = t_2.a(1, "SELECT * FROM DorriLioData WHERE `lt_uuid` = ? ORDER BY `stage` ASC")
		if (ltUUID == null) {
			_statement.U(1)
		} else {
			_statement.p(1, ltUUID)
		}
		val _signal: CancellationSignal = CancellationSignal()
		return z_2.j(database, _signal, Callable<List<DorriLioDataEntry>> {
			val _cursor: Cursor = database.m(_statement)
			try {
				val _columnIndexOfUuid: Int = b_2.a(_cursor, "id")
				val _columnIndexOfLtUUID: Int = b_2.a(_cursor, "lt_uuid")
				val _columnIndexOfStage: Int = b_2.a(_cursor, "stage")
				val _columnIndexOfPerfSpeed: Int = b_2.a(_cursor, "perfSpeed")
				val _columnIndexOfPerfDistance: Int = b_2.a(_cursor, "perfDistance")
				val _columnIndexOfLactateScore: Int = b_2.a(_cursor, "lactateScore")
				val _columnIndexOfSmo2Score: Int = b_2.a(_cursor, "smo2Score")
				val _columnIndexOfAnalysisIsNext: Int = b_2.a(_cursor, "analysisIsNext")
				val _columnIndexOfAnalysisLactate: Int = b_2.a(_cursor, "analysisLactate")
				val _columnIndexOfAnalysisSpeed: Int = b_2.a(_cursor, "analysisSpeed")
				val _columnIndexOfAnalysisOnset: Int = b_2.a(_cursor, "analysisOnset")
				val _columnIndexOfAnalysisThreshold: Int = b_2.a(_cursor, "analysisThreshold")
				// Presized to the row count; no match gives an empty list, never null.
				val _result: MutableList<DorriLioDataEntry> = ArrayList(_cursor.count)
				while (_cursor.moveToNext()) {
					val _item: DorriLioDataEntry
					val _tmpUuid: Long
					_tmpUuid = _cursor.getLong(_columnIndexOfUuid)
					val _tmpLtUUID_1: String?
					if (_cursor.isNull(_columnIndexOfLtUUID)) {
						_tmpLtUUID_1 = null
					} else {
						_tmpLtUUID_1 = _cursor.getString(_columnIndexOfLtUUID)
					}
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
				_statement.e()
			}
		})
	}
}
