/*
 * Supplies the reusable statement that BaselineSmo2DaoImpl.deleteAll runs to empty LTBaseLineSmo2.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class BaselineSmo2DeleteAllAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
	public override fun createQuery(): String = "DELETE FROM LTBaseLineSmo2"
}
