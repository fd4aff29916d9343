/*
 * Provides the DELETE with one stage placeholder that TestLocationDao.deleteActivityById binds and
 * runs to remove all rows of that stage.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST")
class TestLocationDeleteByStageAdapter(
    db: RoomDatabase,
) : SharedSQLiteStatement(db) {
    protected override fun createQuery(): String {
        val query = "DELETE FROM TestLocation WHERE `stage` = ? "
        return query
    }
}
