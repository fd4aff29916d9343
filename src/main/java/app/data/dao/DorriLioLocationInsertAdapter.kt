/*
 * Binds one DorriLioLocationEntry into the INSERT OR REPLACE that EntityInsertionAdapter prepares
 * from createQuery and reuses for each entity of a list.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.DorriLioLocationEntry

class DorriLioLocationInsertAdapter(db: RoomDatabase) : EntityInsertionAdapter<DorriLioLocationEntry>(db) {
    /**
     * nullif(?, 0) gives id 0 a new rowid; an existing id has its row replaced.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DorriLioLocation` (`id`,`lt_uuid`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)"

    /**
     * Indices 1 to 4 follow the column order in createQuery; changing one side alone would put
     * values into the wrong columns.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: DorriLioLocationEntry) {
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.ltUUID)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
    }
}
