/*
 * Stores, reads and deletes LT test results through Room. insert and deleteResultById run under
 * CoroutinesRoom with inTransaction true and wrap their statement in an explicit transaction. Each
 * of the three reads acquires a pooled RoomSQLiteQuery, binds its arguments before the coroutine
 * call, and hands the query to readAll inside a cancellable CoroutinesRoom call. readAll maps the
 * rows by column name and frees the cursor and query, so a query object is used for exactly one
 * read.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.DorriLioResultEntry
import java.util.concurrent.Callable

/**
 * Written by hand in the style of the generated DAOs beside it. Values are bound to placeholders,
 * never put into the SQL text.
 */
class ExerciseResultDaoImpl(val db: RoomDatabase) : ExerciseResultDao {
    /**
     * Prepared once; ExerciseResultDaoImpl.insert binds each entry into it and reads back the row
     * id.
     */
    val insertionAdapter = ExerciseResultInsertAdapter(db)
    /**
     * Shared DELETE statement; deleteResultById pairs each acquire with a release.
     */
    val deleteById = ExerciseResultDeleteByIdAdapter(db)

    /**
     * insertAndReturnId gives the rowid SQLite reports. With id 0 that is the new rowid; with an
     * existing id, for example 5, the row is replaced and 5 is returned.
     */
    override suspend fun insert(entry: DorriLioResultEntry): Long =
        CoroutinesRoom.execute(db, true, Callable<Long> {
            db.beginTransaction()
            try {
                val id = insertionAdapter.insertAndReturnId(entry)
                db.setTransactionSuccessful()
                // The block's value is the id, returned once endTransaction has committed.
                id
            } finally {
                db.endTransaction()
            }
        })

    override suspend fun getResultById(id: Long): DorriLioResultEntry? {
        // Has no LIMIT, so readAll maps every match; firstOrNull keeps the first and gives null
        // when nothing matches.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM DorriLioResult WHERE `id` = ?", 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<DorriLioResultEntry?> {
            readAll(statement).firstOrNull()
        })
    }

    override suspend fun getResultByUuid(uuid: String): DorriLioResultEntry? {
        // LIMIT 1 keeps readAll from mapping more than one row when several rows share the uuid.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM DorriLioResult WHERE `uuid` = ? LIMIT 1", 1)
        statement.bindString(1, uuid)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<DorriLioResultEntry?> {
            readAll(statement).firstOrNull()
        })
    }

    override suspend fun getResultsByMember(memberId: Long, count: Int): List<DorriLioResultEntry> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM DorriLioResult WHERE `memberId` = ? ORDER BY `createdAt` DESC LIMIT ?", 2
        )
        statement.bindLong(1, memberId)
        // LIMIT takes the bound count. With 8 rows and count 5, the 5 newest come back; in SQLite
        // a negative count means no limit.
        statement.bindLong(2, count.toLong())
        // readAll releases the statement, so it must not be reused after this call.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<List<DorriLioResultEntry>> {
            readAll(statement)
        })
    }

    override suspend fun deleteResultById(id: Long) {
        return CoroutinesRoom.execute(db, true, Callable<Unit> {
            val stmt = deleteById.acquire()
            stmt.bindLong(1, id)
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // Released after the transaction ends, even when the delete throws.
                deleteById.release(stmt)
            }
        })
    }

    /** Maps every row, then closes the cursor and releases the query. */
    private fun readAll(statement: RoomSQLiteQuery): List<DorriLioResultEntry> {
        // Runs on the thread CoroutinesRoom chose, inside its callable.
        val cursor: Cursor = db.query(statement)
        try {
            // The list order fixes the meaning of c[0] to c[26]. A new column must be added at the
            // same position both here and in the constructor call below.
            val c = listOf(
                "id", "uuid", "dorriLioId", "memberId", "testTypeId", "stage", "totalDuration",
                "totalDistance", "onset", "mol", "smo2Min", "smo2Max", "smo2Avg",
                "heartRateMin", "heartRateMax", "heartRateAvg", "speedMin", "speedMax", "speedAvg",
                "lastOnset", "protocolType", "status", "serialNo", "bleDataFile", "createdAt",
                "uploaded", "exercisePrescription"
            ).map { getColumnIndexOrThrow(cursor, it) }
            // Presized from the row count; no match gives an empty list.
            val result = ArrayList<DorriLioResultEntry>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    DorriLioResultEntry(
                        id = cursor.getLong(c[0]),
                        uuid = cursor.getString(c[1]),
                        dorriLioId = cursor.getLong(c[2]),
                        memberId = cursor.getLong(c[3]),
                        testTypeId = cursor.getString(c[4]),
                        stage = cursor.getInt(c[5]),
                        totalDuration = cursor.getLong(c[6]),
                        totalDistance = cursor.getDouble(c[7]),
                        onset = cursor.getDouble(c[8]),
                        mol = cursor.getDouble(c[9]),
                        smo2Min = cursor.getDouble(c[10]),
                        smo2Max = cursor.getDouble(c[11]),
                        smo2Avg = cursor.getDouble(c[12]),
                        heartRateMin = cursor.getInt(c[13]),
                        heartRateMax = cursor.getInt(c[14]),
                        heartRateAvg = cursor.getInt(c[15]),
                        speedMin = cursor.getDouble(c[16]),
                        speedMax = cursor.getDouble(c[17]),
                        speedAvg = cursor.getDouble(c[18]),
                        lastOnset = cursor.getDouble(c[19]),
                        protocolType = cursor.getInt(c[20]),
                        status = cursor.getInt(c[21]),
                        serialNo = cursor.getString(c[22]),
                        bleDataFile = cursor.getString(c[23]),
                        createdAt = cursor.getString(c[24]),
                        uploaded = cursor.getInt(c[25]),
                        exercisePrescription = cursor.getString(c[26])
                    )
                )
            }
            return result
        } finally {
            // Both run even when mapping throws, so the cursor is closed and the query goes back
            // to the pool on every path.
            cursor.close()
            statement.release()
        }
    }
}
