package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.ExerciseEntry

class BleSampleInsertAdapter(db: RoomDatabase) : EntityInsertionAdapter<ExerciseEntry>(db) {
    /**
     * The id is the text key "memberId_year_month_day"; a row with the same id is replaced.
     * speedData is not stored.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `exercise` (`id`,`dateId`,`memberId`,`exerciseDate`,`exerciseMonth`,`exerciseYear`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: ExerciseEntry) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.dateId)
        statement.bindLong(3, entity.memberId)
        statement.bindLong(4, entity.exerciseDate.toLong())
        statement.bindLong(5, entity.exerciseMonth.toLong())
        statement.bindLong(6, entity.exerciseYear.toLong())
    }
}
