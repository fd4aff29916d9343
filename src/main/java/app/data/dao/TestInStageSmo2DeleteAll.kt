/*
 * This is Room's reusable statement that empties the TestInStageSmo2 table.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class TestInStageSmo2DeleteAll(db: RoomDatabase):
	SharedSQLiteStatement(db) {
	
	override fun createQuery(): String = "DELETE FROM TestInStageSmo2"
}
