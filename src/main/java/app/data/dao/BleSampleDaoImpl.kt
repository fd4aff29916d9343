/*
 * Room implementation of BleSampleDao for the exercise table. insert hands the entity to
 * BleSampleInsertAdapter inside a write transaction, and getBleSamples runs a pooled select,
 * mapping each row by column name into an ExerciseEntry. Both go through CoroutinesRoom, so the
 * suspend calls do their database work on Room's executors.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.ExerciseEntry
import java.util.concurrent.Callable

/**
 * Written by hand in the style of the generated DAOs beside it. Values are bound to placeholders,
 * never put into the SQL text.
 */
class BleSampleDaoImpl(val db: RoomDatabase) : BleSampleDao {
    /**
     * Created once per DAO; it holds the compiled INSERT OR REPLACE and reuses that statement for
     * each insert.
     */
    val insertionAdapter = BleSampleInsertAdapter(db)

    override suspend fun insert(entry: ExerciseEntry) {
        // The true flag marks a transactional call, so Room runs it on its transaction executor;
        // the explicit begin and end then scope the single write.
        return CoroutinesRoom.execute(db, true, Callable<Unit> {
            db.beginTransaction()
            try {
                insertionAdapter.insert(entry)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun getBleSamples(memberId: Long, month: Int, year: Int): List<ExerciseEntry> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM exercise WHERE `memberId` = ? AND `exerciseMonth` = ? AND `exerciseYear` = ? ORDER BY `exerciseDate` ASC",
            3
        )
        statement.bindLong(1, memberId)
        statement.bindLong(2, month.toLong())
        statement.bindLong(3, year.toLong())
        // The signal lets coroutine cancellation abort the running query; false means no
        // transaction is opened for this read.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<List<ExerciseEntry>> {
            val cursor: Cursor = db.query(statement)
            try {
                // Indexes are looked up by name once before the loop, so the table's column order
                // does not matter; a missing column throws IllegalArgumentException.
                val idCol = getColumnIndexOrThrow(cursor, "id")
                val dateIdCol = getColumnIndexOrThrow(cursor, "dateId")
                val memberCol = getColumnIndexOrThrow(cursor, "memberId")
                val dateCol = getColumnIndexOrThrow(cursor, "exerciseDate")
                val monthCol = getColumnIndexOrThrow(cursor, "exerciseMonth")
                val yearCol = getColumnIndexOrThrow(cursor, "exerciseYear")
                // Sized to the row count; a month with no exercise returns an empty list.
                val result = ArrayList<ExerciseEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        ExerciseEntry(
                            id = cursor.getString(idCol),
                            dateId = cursor.getString(dateIdCol),
                            memberId = cursor.getLong(memberCol),
                            exerciseDate = cursor.getInt(dateCol),
                            exerciseMonth = cursor.getInt(monthCol),
                            exerciseYear = cursor.getInt(yearCol)
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }
}
