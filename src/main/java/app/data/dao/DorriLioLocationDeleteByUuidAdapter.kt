package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DorriLioLocationDeleteByUuidAdapter(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * The one placeholder takes the LT result's uuid.
     */
    override fun createQuery(): String = "DELETE FROM DorriLioLocation WHERE `lt_uuid` = ?"
}
