package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.exresult.entity.LTCurrentSmo2Entry
import com.norvalia.repace.model.SumAverageSmo2
import java.util.concurrent.Callable
import kotlin.jvm.internal.z_2
import q1.r
import q1.t_2
import u1.e

/**
 * Every write runs its statement inside try/finally, so database.j() is reached even when the
 * statement throws, while database.n() runs only after success.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CurrentSmo2DaoImpl(
	public val database: r,
) : CurrentSmo2Dao {
	public val insertAdapter: CurrentSmo2InsertAdapter

	public val deleteAllAdapter: CurrentSmo2DeleteAllAdapter

	public val deleteByStageAdapter: CurrentSmo2DeleteByStageAdapter
	init {
		this.insertAdapter = CurrentSmo2InsertAdapter(database)
		this.deleteAllAdapter = CurrentSmo2DeleteAllAdapter(database)
		this.deleteByStageAdapter = CurrentSmo2DeleteByStageAdapter(database)
	}

	public override suspend fun insert(entry: LTCurrentSmo2Entry): Unit = z_2.k(database, Callable<Unit> {
		database.c()
		try {
			insertAdapter.e(entry)
			database.n()
			Unit
		} finally {
			database.j()
		}
	})

	public override suspend fun deleteByStage(stage: Int) {
		return z_2.k(database, Callable<Unit> {
			// The statement is taken from the adapter before the try and handed back in finally,
			// after database.j(), on both paths.
			val _stmt: e = deleteByStageAdapter.a()
			_stmt.B(1, stage.toLong())
			database.c()
			try {
				_stmt.r()
				database.n()
				Unit
			} finally {
				database.j()
				deleteByStageAdapter.c(_stmt)
			}
		})
	}

	public override suspend fun deleteAll() {
		return z_2.k(database, Callable<Unit> {
			val _stmt: e = deleteAllAdapter.a()
			database.c()
			try {
				_stmt.r()
				database.n()
				Unit
			} finally {
				database.j()
				deleteAllAdapter.c(_stmt)
			}
		})
	}

	public override suspend fun getSumAverage(): SumAverageSmo2? {
		// An aggregate without GROUP BY yields exactly one row, even on an empty table, so an
		// empty table does not reach the null branch; SUM and AVG are then SQL NULL.
		val _statement: t_2 = t_2.a(0, "SELECT SUM(smo2) as total, AVG(smo2) as average FROM LTCurrentSmo2 ORDER BY id ASC")
		val _signal: CancellationSignal = CancellationSignal()
		return z_2.j(database, _signal, Callable<SumAverageSmo2?> {
			val _cursor: Cursor = database.m(_statement)
			try {
				val _result: SumAverageSmo2?
				if (_cursor.moveToFirst()) {
					val _tmpTotal: Double
					// Index 0 is total and index 1 is average, following the SELECT list order.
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
				_statement.e()
			}
		})
	}
}
