/*
 * This is Room's reusable statement that empties the TestAllStageSmo2 table.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class TestAllStageSmo2DeleteAll(db: RoomDatabase):
	SharedSQLiteStatement(db) {
	
	override fun createQuery(): String = "DELETE FROM TestAllStageSmo2"
}
