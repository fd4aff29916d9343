/*
 * Binds LTPerformanceEntry fields into an INSERT OR IGNORE on LTPerformance for
 * PerformanceDaoImpl.insert.
 */
package app.data.dao

import app.exresult.entity.LTPerformanceEntry
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

public class PerformanceInsertAdapter(database: RoomDatabase) :
	EntityInsertionAdapter<LTPerformanceEntry>(database) {

	/**
	 * An entity with id 0 binds NULL for the key, and a conflict leaves the stored row in place.
	 */
	public override fun createQuery(): String =
		"INSERT OR IGNORE INTO `LTPerformance` (`id`,`stage`,`speed`,`distance`) VALUES (nullif(?, 0),?,?,?)"

	public override fun bind(statement: SupportSQLiteStatement, entity: LTPerformanceEntry) {
		statement.bindLong(1, entity.id)
		statement.bindLong(2, entity.stage.toLong())
		statement.bindDouble(3, entity.speed)
		statement.bindDouble(4, entity.distance)
	}
}
