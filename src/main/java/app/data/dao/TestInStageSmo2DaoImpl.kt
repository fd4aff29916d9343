/*
 * Reads and writes the TestInStageSmo2 table of per-stage score values behind RecordDao method
 * names. The all-rows read maps each cursor row to a TestInStageSmo2Entry and releases the pooled
 * query in finally. Writes run on Room's transaction dispatcher. They either go through
 * ClearStageTask or wrap the held insertion adapter or stage-delete statement in an explicit
 * transaction.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.TestInStageSmo2Entry
import java.util.concurrent.Callable

@Suppress("unchecked")
/**
 * 各阶段 SMO₂ 记录 RecordDao 访问对象
 * 负责对 TestInStageSmo2 表的增删改查等基础操作
 */
class TestInStageSmo2DaoImpl(
	val db: RoomDatabase
) : RecordDao {
	
	val insertionAdapter = TestInStageSmo2InsertionAdapter(db)
	val deleteAll = TestInStageSmo2DeleteAll(db)
	val deleteByStage = TestInStageSmo2DeleteByStage(db)
	
	/**
	 * 查询所有 RecordDao 数据
	 */
	override suspend fun getAllRecords(): List<TestInStageSmo2Entry> {
		val sql = "SELECT * FROM TestInStageSmo2"
		val statement = RoomSQLiteQuery.acquire(sql, 0)
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, object : Callable<List<TestInStageSmo2Entry>> {
				override fun call(): List<TestInStageSmo2Entry> {
					val cursor = db.query(statement)
					try {
						val idCol = getColumnIndexOrThrow(cursor, "id")
						val stageCol = getColumnIndexOrThrow(cursor, "stage")
						// The value column here is score, unlike the smo2 column of the
						// TestAllStageSmo2 table.
						val scoreCol = getColumnIndexOrThrow(cursor, "score")
						
						val result = ArrayList<TestInStageSmo2Entry>(cursor.count)
						while (cursor.moveToNext()) {
							result.add(
								TestInStageSmo2Entry(
									id = cursor.getLong(idCol),
									stage = cursor.getInt(stageCol),
									score = cursor.getDouble(scoreCol)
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
	 * 删除表中所有 Record 数据
	 */
	override suspend fun insertRecord() {
		// Despite the name, this hands the DAO to ClearStageTask on the transaction dispatcher,
		// and nothing is inserted here.
		return CoroutinesRoom.execute(db, true, ClearStageTask(this))
	}
	
	/**
	 * 按 stage 删除 Record 数据
	 */
	override suspend fun deleteRecordById(stage: Int) {
		return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
			override fun call() {
				// Stage is bound before the transaction opens. Releasing after endTransaction
				// returns the shared statement even if the delete throws, and a stage with no rows
				// simply deletes nothing.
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
	 * 插入单条 Record 数据（已存在则忽略）
	 */
	override suspend fun updateRecord(record: TestInStageSmo2Entry) {
		return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
			override fun call() {
				db.beginTransaction()
				try {
					insertionAdapter.insert(record)
					db.setTransactionSuccessful()
				} finally {
					db.endTransaction()
				}
			}
		})
	}
}
