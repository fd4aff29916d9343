/*
 * Reads and writes the ExerciseSpeed table through Room, behind HeartRateDao method names that do
 * not describe what each method does. The read builds a pooled RoomSQLiteQuery and runs it through
 * CoroutinesRoom.execute on Room's query path. It then maps every cursor row to an
 * ExerciseSpeedEntry and releases the query in a finally block. The writes run with the
 * transaction flag set. One hands this DAO to ClearSampleTask; the other wraps the held insertion
 * adapter in an explicit transaction.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.ExerciseSpeedEntry
import java.util.concurrent.Callable

/**
 * 运动速度存储访问对象
 * 负责对 ExerciseSpeed 表的增删改查等基础操作
 */
class ExerciseSpeedDaoImpl(
    val db: RoomDatabase
) :HeartRateDao {
    // 单条插入的 InsertionAdapter
    val insertionAdapter = ExerciseSpeedInsertionAdapter(db)
    // 删除所有数据的 SharedSQLiteStatement
    val deleteAll = ExerciseSpeedDeleteAll(db)

    /**
     * 获取所有运动速度数据
     */
    override suspend fun getAllHeartRates(): List<ExerciseSpeedEntry> {
        // 1. 原生SQL
        val sql = "SELECT * FROM ExerciseSpeed"
        // The count is zero because the query has no placeholders. Room pools the acquired query,
        // so it must be released after reading.
        val roomSql = RoomSQLiteQuery.acquire(sql, 0)
        val cancellationSignal = CancellationSignal()

        // 2. 调用Room协程执行扩展
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<List<ExerciseSpeedEntry>> {
                override fun call(): List<ExerciseSpeedEntry> {
                    val cursor = db.query(roomSql)
                    try {
                        val idIndex = getColumnIndexOrThrow(cursor, "id")
                        val dataIndex = getColumnIndexOrThrow(cursor, "data")
                        val result = mutableListOf<ExerciseSpeedEntry>()
                        // Each row becomes one entry. An empty table yields an empty list, not
                        // null.
                        while (cursor.moveToNext()) {
                            result.add(
                                ExerciseSpeedEntry(
                                    id = cursor.getLong(idIndex),
                                    data = cursor.getDouble(dataIndex)
                                )
                            )
                        }
                        return result
                    } finally {
                        // This runs even when a column lookup throws, so the cursor is always
                        // closed and the query returned to Room's pool.
                        cursor.close()
                        roomSql.release()
                    }
                }
            }
        )
    }

    /**
     * 删除表中所有运动速度数据
     */
    override suspend fun insertHeartRate() {
        // Passing true runs ClearSampleTask on Room's transaction dispatcher, with this DAO as its
        // only argument.
        CoroutinesRoom.execute(db, true, ClearSampleTask(this))
    }
    /**
     * 插入单条运动速度数据（已存在则忽略）
     */
    override suspend fun updateHeartRate(heartRate: ExerciseSpeedEntry) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                // The insert runs inside an explicit transaction. endTransaction in finally
                // commits only if setTransactionSuccessful was reached and rolls back otherwise.
                db.beginTransaction()
                try {
                    insertionAdapter.insert(heartRate)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        })
    }
}
