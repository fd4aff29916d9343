package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class ExerciseResultDeleteByIdAdapter(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * The one placeholder takes the row id; an unknown id deletes nothing.
     */
    override fun createQuery(): String = "DELETE FROM DorriLioResult WHERE `id` = ?"
}
