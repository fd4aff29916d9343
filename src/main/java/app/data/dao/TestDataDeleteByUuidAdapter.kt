/*
 * Supplies the reusable statement that TestDataDaoImpl.deleteByUuid binds and runs against
 * DorriLioData.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class TestDataDeleteByUuidAdapter(database: RoomDatabase) :
	SharedSQLiteStatement(database) {

	public override fun createQuery(): String =
		"DELETE FROM DorriLioData WHERE `lt_uuid` = ?"
}
