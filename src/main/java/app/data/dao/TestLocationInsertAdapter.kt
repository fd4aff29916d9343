/*
 * Binds a TestLocationEntry's six fields in column order into an INSERT OR REPLACE on
 * TestLocation.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.TestLocationEntry

@Suppress("UNCHECKED_CAST")
class TestLocationInsertAdapter (
    db: RoomDatabase,
) : EntityInsertionAdapter<TestLocationEntry>(db) {
    /**
     * nullif writes an id of 0 as NULL, so the row is written without an explicit id. A row that
     * clashes on a unique key is deleted and replaced by the new one.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `TestLocation` (`id`,`stage`,`latitude`,`longitude`,`time`,`speed`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: TestLocationEntry) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.stage.toLong())
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(5, entity.time)
        statement.bindDouble(6, entity.speed)
    }
}
