package app.data.dao

import app.exresult.entity.LTPerformanceEntry
import q1.k_2
import q1.r
import u1.e

public class PerformanceInsertAdapter(database: r) :
	k_2<LTPerformanceEntry>(database) {

	/**
	 * Four placeholders match id, stage, speed, distance; an id of 0 becomes NULL through nullif,
	 * and conflicting rows are ignored.
	 */
	public override fun b(): String =
		"INSERT OR IGNORE INTO `LTPerformance` (`id`,`stage`,`speed`,`distance`) VALUES (nullif(?, 0),?,?,?)"

	public override fun d(statement: e, entity: LTPerformanceEntry) {
		statement.B(1, entity.entryId)
		statement.B(2, entity.stage.toLong())
		statement.Q(entity.speed, 3)
		statement.Q(entity.distance, 4)
	}
}
