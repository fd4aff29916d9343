/*
 * Supplies the DELETE with one stage placeholder that TestRepaceMeasureDao.deleteLocationById
 * binds and runs to remove all rows of that stage.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST")
class TestRepaceMeasureDeleteByStageAdapter(
    db: RoomDatabase,
) : SharedSQLiteStatement(db) {
    protected override fun createQuery(): String {
        val query = "DELETE FROM TestRepaceMeasure WHERE `stage` = ? "
        return query
    }
}
