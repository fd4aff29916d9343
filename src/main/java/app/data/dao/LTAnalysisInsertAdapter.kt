/*
 * Binds an LTAnalysisEntry's seven fields in column order into an INSERT OR IGNORE on LTAnalysis.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.LTAnalysisEntry

@Suppress("UNCHECKED_CAST")
class LTAnalysisInsertAdapter (
    db: RoomDatabase,
) : EntityInsertionAdapter<LTAnalysisEntry>(db) {
    /**
     * nullif maps an id of 0 to NULL, so the row is written without an explicit id. A row that
     * clashes on a unique key is skipped without error, and the stored row stays as it was.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `LTAnalysis` (`id`,`stage`,`isNext`,`lactate`,`speed`,`onset`,`threshold`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: LTAnalysisEntry) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.stage.toLong())
        statement.bindLong(3, entity.isNext.toLong())
        statement.bindDouble(4, entity.lactate)
        statement.bindDouble(5, entity.speed)
        statement.bindDouble(6, entity.onset)
        statement.bindDouble(7, entity.threshold)
    }
}
