package app.data.dao

import app.exresult.entity.DorriLioDataEntry
import q1.k_2
import q1.r
import u1.e

public class TestDataInsertAdapter(database: r) :
	k_2<DorriLioDataEntry>(database) {

	/**
	 * OR REPLACE deletes a conflicting row and inserts this one, unlike the OR IGNORE inserts in
	 * the other adapters. An id of 0 becomes NULL through nullif, and the twelve placeholders
	 * follow the column list order.
	 */
	public override fun b(): String =
		"INSERT OR REPLACE INTO `DorriLioData` " +
				"(`id`,`lt_uuid`,`stage`,`perfSpeed`,`perfDistance`," +
				"`lactateScore`,`smo2Score`," +
				"`analysisIsNext`,`analysisLactate`,`analysisSpeed`," +
				"`analysisOnset`,`analysisThreshold`) " +
				"VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

	public override fun d(statement: e, entity: DorriLioDataEntry) {
		statement.B(1, entity.uuid)
		entity.ltUUID?.let { statement.p(2, it) } ?: statement.U(2)
		statement.B(3, entity.stage.toLong())
		statement.Q(entity.perfSpeed, 4)
		statement.Q(entity.perfDistance, 5)
		statement.Q(entity.lactateScore, 6)
		statement.Q(entity.smo2Score, 7)
		statement.B(8, entity.analysisIsNext.toLong())
		statement.Q(entity.analysisLactate, 9)
		statement.Q(entity.analysisSpeed, 10)
		statement.Q(entity.analysisOnset, 11)
		statement.Q(entity.analysisThreshold, 12)
	}
}
