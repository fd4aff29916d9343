package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.LTPerformanceEntry
import java.util.concurrent.Callable
import kotlin.jvm.internal.z_2
import q1.r
import q1.t_2
import s1.b_2

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PerformanceDaoImpl(
	public val database: r,
) : PerformanceDao {
	public val insertAdapter: PerformanceInsertAdapter

	public val deleteAllAdapter: PerformanceDeleteAllAdapter
	init {
		this.insertAdapter = PerformanceInsertAdapter(database)
		this.deleteAllAdapter = PerformanceDeleteAllAdapter(database)
	}

	/**
	 * database.j() runs in finally whether or not the insert throws; database.n() is reached only
	 * after a successful insert.
	 */
	public override suspend fun insert(entry: LTPerformanceEntry): Unit = z_2.k(database, Callable<Unit> {
		database.c()
		try {
			insertAdapter.e(entry)
			database.n()
			Unit
		} finally {
			database.j()
		}
	})

	public override suspend fun getAll(): List<LTPerformanceEntry> {
		// There is no ORDER BY, so callers must not rely on the row order.
		val _statement: t_2 = t_2.a(0, "SELECT * FROM LTPerformance")
		val _signal: CancellationSignal = CancellationSignal()
		return z_2.j(database, _signal, Callable<List<LTPerformanceEntry>> {
			val _cursor: Cursor = database.m(_statement)
			try {
				val _columnIndexOfEntryId: Int = b_2.a(_cursor, "id")
				val _columnIndexOfStage: Int = b_2.a(_cursor, "stage")
				val _columnIndexOfSpeed: Int = b_2.a(_cursor, "speed")
				val _columnIndexOfDistance: Int = b_2.a(_cursor, "distance")
				// Presized to the row count; an empty table gives an empty list, never null.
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
					// The argument order must match the constructor: id, stage, speed, distance.
					_item = LTPerformanceEntry(_tmpEntryId, _tmpStage, _tmpSpeed, _tmpDistance)
					_result.add(_item)
				}
				_result
			} finally {
				_cursor.close()
				_statement.e()
			}
		})
	}

	public override suspend fun deleteAll() {
		return z_2.k(database, PerformanceDeleteAllCallable(this))
	}
}
