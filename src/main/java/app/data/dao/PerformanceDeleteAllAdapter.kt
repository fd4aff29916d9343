package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class PerformanceDeleteAllAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
	/**
	 * There is no WHERE clause, so every row in LTPerformance is removed.
	 */
	public override fun createQuery(): String = "DELETE FROM LTPerformance"
}
