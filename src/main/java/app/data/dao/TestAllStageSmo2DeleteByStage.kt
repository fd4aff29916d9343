/*
 * This is Room's reusable statement deleting TestAllStageSmo2 rows whose stage equals its one
 * bound argument.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class TestAllStageSmo2DeleteByStage(db: RoomDatabase):
	SharedSQLiteStatement(db) {
	
	override fun createQuery(): String = "DELETE FROM TestAllStageSmo2 WHERE `stage` = ? "
	
}
