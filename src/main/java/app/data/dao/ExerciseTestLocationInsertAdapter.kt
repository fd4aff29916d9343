/*
 * Binds a LocationEntry's five fields, in column order, into an INSERT OR REPLACE on
 * exerciseTestLocation.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.LocationEntry

@Suppress("UNCHECKED_CAST")
class ExerciseTestLocationInsertAdapter(
    db: RoomDatabase,
) : EntityInsertionAdapter<LocationEntry>(db) {
    /**
     * An id of 0 becomes NULL through nullif, so the row is written without an explicit id; any
     * other id is written as given, and a unique-key clash replaces the old row.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `exerciseTestLocation` (`id`,`dateExId`,`exResultUUID`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: LocationEntry) {
        statement.bindLong(1, entity.id)
        // Null strings bind SQL NULL, because bindString takes a non-null value.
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
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
    }
}
