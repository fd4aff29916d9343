/*
 * Provides the DELETE statement that TestLocationDao.clearSummary acquires to remove every
 * TestLocation row.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST")
class TestLocationDeleteAllAdapter(
    db: RoomDatabase,
) : SharedSQLiteStatement(db) {
    override fun createQuery(): String {
        val query = "DELETE FROM TestLocation"
        return query
    }
}
