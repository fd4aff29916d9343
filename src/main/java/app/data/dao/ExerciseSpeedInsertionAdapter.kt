package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.ExerciseSpeedEntry

/**
 * ExerciseSpeed 表的插入适配器
 * 继承自 EntityInsertionAdapter<ExerciseSpeedEntry>，用于对应实体类的插入
 */
class ExerciseSpeedInsertionAdapter(
    db: RoomDatabase
) : EntityInsertionAdapter<ExerciseSpeedEntry>(db) {

    /**
     * OR IGNORE leaves an existing row untouched on an id conflict. An id of 0 is written as
     * NULL through nullif.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `ExerciseSpeed` " +
            "(`id`,`data`) VALUES (nullif(?, 0),?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ExerciseSpeedEntry) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.data)
    }
}
