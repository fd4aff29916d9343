/*
 * Binds a TestRepaceMeasureEntry's four fields in column order into an INSERT OR IGNORE on
 * TestRepaceMeasure.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.TestRepaceMeasureEntry

@Suppress("UNCHECKED_CAST")
class TestRepaceMeasureInsertAdapter (
    db: RoomDatabase,
) : EntityInsertionAdapter<TestRepaceMeasureEntry>(db) {
    /**
     * nullif turns an id of 0 into NULL, so the row is written without an explicit id; a
     * unique-key clash skips the row without error.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `TestRepaceMeasure` (`id`,`stage`,`rest`,`data`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: TestRepaceMeasureEntry) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.stage.toLong())
        statement.bindLong(3, entity.rest.toLong())
        // A null data value binds SQL NULL, because bindString takes a non-null value.
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpData)
        }
    }
}
