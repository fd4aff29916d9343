package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.TestAllStageSmo2Entry

/**
 * TestAllStageSmo2 表的插入适配器
 * 继承自 EntityInsertionAdapter<TestAllStageSmo2Entry>，用于对应实体类的插入
 */
class TestAllStageSmo2InsertionAdapter(db: RoomDatabase) :
	EntityInsertionAdapter<TestAllStageSmo2Entry>(db) {

	/**
	 * OR IGNORE keeps the existing row on a key conflict and silently drops the new one. nullif
	 * stores an id of 0 as NULL.
	 */
	override fun createQuery(): String = "INSERT OR IGNORE INTO `TestAllStageSmo2` " +
			"(`id`,`stage`,`smo2`) VALUES (nullif(?, 0),?,?)"

	override fun bind(statement: SupportSQLiteStatement, value: TestAllStageSmo2Entry) {
		statement.bindLong(1, value.id)
		statement.bindLong(2, value.stage.toLong())
		statement.bindDouble(3, value.smo2)
	}
}
