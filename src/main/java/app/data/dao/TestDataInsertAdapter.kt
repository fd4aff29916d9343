/*
 * Binds each DorriLioDataEntry into an INSERT OR REPLACE on DorriLioData for
 * TestDataDaoImpl.insertAll.
 */
package app.data.dao

import app.exresult.entity.DorriLioDataEntry
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

public class TestDataInsertAdapter(database: RoomDatabase) :
	EntityInsertionAdapter<DorriLioDataEntry>(database) {

	/**
	 * OR REPLACE deletes a conflicting row and writes the new one. The twelve placeholders match
	 * the twelve listed columns, and nullif sends a uuid of 0 as NULL.
	 */
	public override fun createQuery(): String =
		"INSERT OR REPLACE INTO `DorriLioData` " +
				"(`id`,`lt_uuid`,`stage`,`perfSpeed`,`perfDistance`," +
				"`lactateScore`,`smo2Score`," +
				"`analysisIsNext`,`analysisLactate`,`analysisSpeed`," +
				"`analysisOnset`,`analysisThreshold`) " +
				"VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

	public override fun bind(statement: SupportSQLiteStatement, entity: DorriLioDataEntry) {
		statement.bindLong(1, entity.uuid)
		// A null ltUUID binds NULL, and getByUuid and deleteByUuid never find such a row, since
		// lt_uuid = ? is never true against NULL.
		entity.ltUUID?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
		statement.bindLong(3, entity.stage.toLong())
		statement.bindDouble(4, entity.perfSpeed)
		statement.bindDouble(5, entity.perfDistance)
		statement.bindDouble(6, entity.lactateScore)
		statement.bindDouble(7, entity.smo2Score)
		statement.bindLong(8, entity.analysisIsNext.toLong())
		statement.bindDouble(9, entity.analysisLactate)
		statement.bindDouble(10, entity.analysisSpeed)
		statement.bindDouble(11, entity.analysisOnset)
		statement.bindDouble(12, entity.analysisThreshold)
	}
}
