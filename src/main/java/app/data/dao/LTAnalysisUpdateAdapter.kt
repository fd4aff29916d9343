/*
 * Holds the UPDATE statement that LTAnalysisDao.updateGpsPoint acquires, binds and executes to
 * overwrite the row that shares an entry's id.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.LTAnalysisEntry

@Suppress("UNCHECKED_CAST")
class LTAnalysisUpdateAdapter (
    db: RoomDatabase,
) : EntityInsertionAdapter<LTAnalysisEntry>(db) {
    /**
     * There are eight placeholders: seven for the new values and the last for the WHERE id. OR
     * ABORT makes a constraint violation fail this statement and undo its own change, and the
     * exception then leaves updateGpsPoint's transaction unsuccessful.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `LTAnalysis` SET `id` = ?,`stage` = ?,`isNext` = ?,`lactate` = ?,`speed` = ?,`onset` = ?,`threshold` = ? WHERE `id` = ?"

    /**
     * Public because LTAnalysisDao binds the acquired statement directly. id fills both
     * position 1 and the WHERE position 8.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: LTAnalysisEntry) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.stage.toLong())
        statement.bindLong(3, entity.isNext.toLong())
        statement.bindDouble(4, entity.lactate)
        statement.bindDouble(5, entity.speed)
        statement.bindDouble(6, entity.onset)
        statement.bindDouble(7, entity.threshold)
        statement.bindLong(8, entity.id)
    }
}
