package app.data.dao

import app.exresult.entity.LTBaseLineSmo2Entry
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

public class BaselineSmo2InsertAdapter(database: RoomDatabase) :
	EntityInsertionAdapter<LTBaseLineSmo2Entry>(database) {

	/**
	 * nullif sends an id of 0 as NULL; a conflicting row is skipped, not replaced.
	 */
	public override fun createQuery(): String =
		"INSERT OR IGNORE INTO `LTBaseLineSmo2` (`id`,`stage`,`smo2`) VALUES (nullif(?, 0),?,?)"

	public override fun bind(statement: SupportSQLiteStatement, entity: LTBaseLineSmo2Entry) {
		statement.bindLong(1, entity.id.toLong())
		statement.bindLong(2, entity.stage.toLong())
		statement.bindDouble(3, entity.smo2)
	}
}
