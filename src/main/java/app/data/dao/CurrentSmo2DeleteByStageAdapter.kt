/*
 * Supplies the reusable statement that deletes LTCurrentSmo2 rows matching the stage bound at
 * index 1.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class CurrentSmo2DeleteByStageAdapter(database: RoomDatabase) :
	SharedSQLiteStatement(database) {

	public override fun createQuery(): String =
		"DELETE FROM LTCurrentSmo2 WHERE `stage` = ? "
}
