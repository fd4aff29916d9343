package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * ExerciseSpeed 表的 "删除所有" 操作
 * 继承自 SharedSQLiteStatement，可复用且线程安全
 */
class ExerciseSpeedDeleteAll(
    db: RoomDatabase
) : SharedSQLiteStatement(db) {

    /**
     * Takes no parameters and removes every row of ExerciseSpeed.
     */
    override fun createQuery(): String = "DELETE FROM ExerciseSpeed"
}
