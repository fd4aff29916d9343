/*
 * Turns a TestDataEntry into one INSERT OR REPLACE row of exerciseTestData by binding its fields
 * to the seven placeholders in column order.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.TestDataEntry

@Suppress("UNCHECKED_CAST")
class ExerciseTestDataInsertAdapter (
    db: RoomDatabase,
) : EntityInsertionAdapter<TestDataEntry>(db) {
    /**
     * nullif turns an id of 0 into NULL, so such an entry is inserted without an explicit id,
     * while an id of 7 is written as 7; a row that clashes on a unique key is deleted and replaced
     * by the new one.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `exerciseTestData` (`id`,`dateExId`,`exResultUUID`,`stage`,`sessionCnt`,`heartRate`,`smo2`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: TestDataEntry) {
        statement.bindLong(1, entity.id)
        // Each nullable string field binds SQL NULL instead of a value, because bindString takes a
        // non-null String.
        val _tmpDateExId: String? = entity.dateExTestId
        if (_tmpDateExId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpDateExId)
        }
        val _tmpExResultUUID: String? = entity.exResultUUID
        if (_tmpExResultUUID == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpExResultUUID)
        }
        val _tmpStage: String? = entity.stage
        if (_tmpStage == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpStage)
        }
        statement.bindLong(5, entity.sessionCnt.toLong())
        statement.bindDouble(6, entity.heartRate)
        statement.bindDouble(7, entity.smo2)
    }
}
