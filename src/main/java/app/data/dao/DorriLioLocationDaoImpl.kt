/*
 * Stores, lists and deletes the GPS points of LT results through Room. Both writes go through
 * CoroutinesRoom.execute with inTransaction true and also open their own transaction, so a failure
 * rolls back the whole batch or delete. The read acquires a pooled RoomSQLiteQuery, binds the uuid
 * on the calling side, and maps the cursor inside the callable. The two adapter fields hold
 * statements that are prepared once and shared by every call.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.DorriLioLocationEntry
import java.util.concurrent.Callable

/**
 * Written by hand in the style of the generated DAOs beside it. Values are bound to placeholders,
 * never put into the SQL text.
 */
class DorriLioLocationDaoImpl(val db: RoomDatabase) : DorriLioLocationDao {
    /**
     * Reused by every insertAll; the adapter compiles its INSERT once and binds each entity into
     * it in turn.
     */
    val insertionAdapter = DorriLioLocationInsertAdapter(db)
    /**
     * Shared statement: each acquire must be matched by a release, which deleteByUuid does in
     * finally.
     */
    val deleteByUuid = DorriLioLocationDeleteByUuidAdapter(db)

    override suspend fun insertAll(entries: List<DorriLioLocationEntry>) {
        return CoroutinesRoom.execute(db, true, Callable<Unit> {
            db.beginTransaction()
            try {
                insertionAdapter.insert(entries)
                // Reached only when every point was inserted; if insert throws, endTransaction
                // rolls the whole list back, so no partial batch stays.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun getByUuid(ltUUID: String): List<DorriLioLocationEntry> {
        // The second argument is the placeholder count and must match the one ? in the SQL.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM DorriLioLocation WHERE `lt_uuid` = ? ORDER BY `id` ASC", 1
        )
        statement.bindString(1, ltUUID)
        // The new CancellationSignal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable<List<DorriLioLocationEntry>> {
            val cursor: Cursor = db.query(statement)
            try {
                // Indices are looked up once before the loop; a missing column throws instead of
                // reading the wrong one.
                val idCol = getColumnIndexOrThrow(cursor, "id")
                val uuidCol = getColumnIndexOrThrow(cursor, "lt_uuid")
                val latCol = getColumnIndexOrThrow(cursor, "latitude")
                val lonCol = getColumnIndexOrThrow(cursor, "longitude")
                // cursor.count presizes the list; an unknown uuid gives an empty list.
                val result = ArrayList<DorriLioLocationEntry>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        DorriLioLocationEntry(
                            id = cursor.getLong(idCol),
                            ltUUID = cursor.getString(uuidCol),
                            latitude = cursor.getDouble(latCol),
                            longitude = cursor.getDouble(lonCol)
                        )
                    )
                }
                result
            } finally {
                // Runs even when mapping throws. Releasing the query returns it to the pool, so a
                // statement serves one call only.
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun deleteByUuid(ltUUID: String) {
        return CoroutinesRoom.execute(db, true, Callable<Unit> {
            val stmt = deleteByUuid.acquire()
            stmt.bindString(1, ltUUID)
            db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // Released after endTransaction so the statement is back in the pool only once the
                // delete is finished.
                deleteByUuid.release(stmt)
            }
        })
    }
}
