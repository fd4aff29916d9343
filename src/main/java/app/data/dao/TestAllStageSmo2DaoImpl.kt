/*
 * Reads and writes the TestAllStageSmo2 table of stage and smo2 values behind SummaryDao method
 * names. Reads run a pooled RoomSQLiteQuery through CoroutinesRoom.execute and release it in
 * finally. Writes run on Room's transaction dispatcher. They either go through ClearSessionTask or
 * wrap the held adapter or the shared stage-delete statement in an explicit transaction.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.TestAllStageSmo2Entry
import com.norvalia.repace.model.SumAverageSmo2
import java.util.concurrent.Callable

/**
 * 总 SMO₂ 汇总 Summary 访问对象
 * 负责对 TestAllStageSmo2 表的增删改查等基础操作
 */
@Suppress("unchecked")
class TestAllStageSmo2DaoImpl(
	val db: RoomDatabase
) : SummaryDao {
	
	/**
	 * Each helper holds one reusable compiled statement, so each is built only once per DAO.
	 */
	val insertionAdapter = TestAllStageSmo2InsertionAdapter(db)
	val deleteAll = TestAllStageSmo2DeleteAll(db)
	val deleteByStage = TestAllStageSmo2DeleteByStage(db)
	
	/**
	 * 查询所有 Summary 数据
	 */
	override suspend fun getAllSummaries(): List<TestAllStageSmo2Entry> {
		val sql = "SELECT * FROM TestAllStageSmo2"
		val statement = RoomSQLiteQuery.acquire(sql, 0)
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, object : Callable<List<TestAllStageSmo2Entry>> {
				override fun call(): List<TestAllStageSmo2Entry> {
					val cursor = db.query(statement)
					try {
						val idCol = getColumnIndexOrThrow(cursor, "id")
						val stageCol = getColumnIndexOrThrow(cursor, "stage")
						val scoreCol = getColumnIndexOrThrow(cursor, "smo2")
						
						// The list is sized from cursor.count so it does not regrow while rows are
						// added.
						val result = ArrayList<TestAllStageSmo2Entry>(cursor.count)
						while (cursor.moveToNext()) {
							result.add(
								TestAllStageSmo2Entry(
									id = cursor.getLong(idCol),
									stage = cursor.getInt(stageCol),
									smo2 = cursor.getDouble(scoreCol)
								)
							)
						}
						return result
					} finally {
						cursor.close()
						statement.release()
					}
				}
			})
		}
	}
	
	/**
	 * Despite the name, this returns the sum and average of smo2 for one stage.
	 */
	override suspend fun getAverageSummary(stage: Int): SumAverageSmo2? {
		val sql = "SELECT SUM(smo2) as total, AVG(smo2) as average FROM TestAllStageSmo2 WHERE `stage` = ? ORDER BY `id` ASC"
		val statement = RoomSQLiteQuery.acquire(sql, 1).apply {
			bindLong(1, stage.toLong())
		}
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, object : Callable<SumAverageSmo2?> {
				override fun call(): SumAverageSmo2? {
					val cursor = db.query(statement)
					try {
						// An aggregate without GROUP BY yields one row even when no row has this
						// stage, so that case lands here with NULL values instead of returning
						// null. For example, smo2 values 60.0 and 70.0 give total 130.0 and
						// average 65.0.
						return if (cursor.moveToFirst()) {
							// Columns are read by position, 0 for total and 1 for average, as
							// ordered in the SELECT.
							SumAverageSmo2(total = cursor.getDouble(0),
								average = cursor.getDouble(1)
							)
						}else {
							null
						}
					} finally {
						cursor.close()
						statement.release()
					}
				}
			})
		}
	}
	
	/**
	 * 删除表中所有 Summary 数据
	 */
	override suspend fun insertSummary() {
		return CoroutinesRoom.execute(db, true, ClearSessionTask(this))
	}
	
	/**
	 * 按 stage 删除 Summary 数据
	 */
	override suspend fun deleteSummaryById(stage: Int) {
		return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
			override fun call() {
				// The shared statement is released in finally after endTransaction, so it is free
				// for the next caller even if the delete throws.
				val stmt = deleteByStage.acquire()
				stmt.bindLong(1, stage.toLong())
				db.beginTransaction()
				try {
					stmt.executeUpdateDelete()
					db.setTransactionSuccessful()
				} finally {
					db.endTransaction()
					deleteByStage.release(stmt)
				}
			}
		})
	}
	
	/**
	 * 插入单条 Summary 数据（已存在则忽略）
	 */
	override suspend fun updateSummary(summary: TestAllStageSmo2Entry) {
		return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
			override fun call() {
				db.beginTransaction()
				try {
					insertionAdapter.insert(summary)
					db.setTransactionSuccessful()
				} finally {
					db.endTransaction()
				}
			}
		})
	}
}
