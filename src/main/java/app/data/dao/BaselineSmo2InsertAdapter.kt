package app.data.dao

import app.exresult.entity.LTBaseLineSmo2Entry
import q1.k_2
import q1.r
import u1.e

public class BaselineSmo2InsertAdapter(database: r) :
	k_2<LTBaseLineSmo2Entry>(database) {

	/**
	 * nullif sends an entryId of 0 as NULL; a conflicting row is skipped, not replaced.
	 */
	public override fun b(): String =
		"INSERT OR IGNORE INTO `LTBaseLineSmo2` (`id`,`stage`,`smo2`) VALUES (nullif(?, 0),?,?)"

	public override fun d(statement: e, entity: LTBaseLineSmo2Entry) {
		statement.B(1, entity.entryId.toLong())
		statement.B(2, entity.stage.toLong())
		statement.Q(entity.smo2, 3)
	}
}
