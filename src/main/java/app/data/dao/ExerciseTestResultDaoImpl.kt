/*
 * Reads and writes exerciseTestResult rows as ResultEntry objects through Room, behind MemberDao
 * method names that do not match what each method does. The uuid lookup maps a single cursor row
 * field by field. The two filtered list queries bind their arguments and pass the statement, with
 * this DAO, to ExerciseSessionListQuery. deleteMember and insertMember both perform the same
 * blocking INSERT OR REPLACE through the held insertion adapter, so they tie up the calling
 * thread.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.ResultEntry
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unchecked")
class ExerciseTestResultDaoImpl(
	val db: RoomDatabase
): MemberDao {
	
	/**
	 * This adapter is held for the DAO's life. It writes with INSERT OR REPLACE, so a conflicting
	 * existing row is replaced.
	 */
	val insertionAdapter = ExerciseTestResultInsertionAdapter(db)
	
	init {
		AtomicBoolean(false)
	}
	
	override suspend fun getMemberByUuid(uuid: String?): ResultEntry? {
		val sql = "SELECT * FROM exerciseTestResult WHERE `uuid` = ?"
		val statement = RoomSQLiteQuery.acquire(sql, 1)
		
		// A null uuid binds SQL NULL. Since uuid = NULL never matches in SQL, the call then
		// returns null.
		if (uuid == null) statement.bindNull(1) else statement.bindString(1, uuid)
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, object : Callable<ResultEntry?> {
				override fun call(): ResultEntry? {
					val cursor = db.query(statement)
					
					try {
						// Column indices are looked up by name on every call. The order of this
						// list fixes the positions 0 to 36 used below, so inserting a name shifts
						// every later index. getColumnIndexOrThrow fails if any of these 37
						// columns is missing.
						val columnIndexs = listOf(
							"id", "uuid", "dateExId", "exResultId", "memberId", "typeId", "intensityId",
							"activityId", "totalDuration", "totalDistance", "totalScore", "totalCalories",
							"fatBurningCalories", "onset", "mol",
							"intensityBase", "smo2Min", "smo2Max", "smo2Avg",
							"heartRateMin", "heartRateMax", "heartRateAvg",
							"speedMin", "speedMax", "speedAvg", "status", "totalSessionCnt",
							"sessionCnt", "time", "speed", "heartRate", "startTime", "endTime",
							"bleDataFile", "serialNo", "createdAt", "uploaded"
						).map { getColumnIndexOrThrow(cursor, it) }
						
						// Only the first row is read. Extra matches are ignored, and no match
						// gives null.
						return if (cursor.moveToFirst()) {
							// Text columns are read as the entity's non-null Strings. Numeric
							// columns are read with getLong, getInt or getDouble. The dateExId
							// column fills dateExTestId.
							ResultEntry(
								id = cursor.getLong(columnIndexs[0]),
								uuid = cursor.getString(columnIndexs[1]),
								dateExTestId = cursor.getString(columnIndexs[2]),
								exResultId = cursor.getLong(columnIndexs[3]),
								memberId = cursor.getLong(columnIndexs[4]),
								typeId = cursor.getString(columnIndexs[5]),
								intensityId = cursor.getString(columnIndexs[6]),
								activityId = cursor.getString(columnIndexs[7]),
								totalDuration = cursor.getLong(columnIndexs[8]),
								totalDistance = cursor.getDouble(columnIndexs[9]),
								totalScore = cursor.getInt(columnIndexs[10]),
								totalCalories = cursor.getInt(columnIndexs[11]),
								fatBurningCalories = cursor.getInt(columnIndexs[12]),
								onset = cursor.getDouble(columnIndexs[13]),
								mol = cursor.getDouble(columnIndexs[14]),
								intensityBase = cursor.getDouble(columnIndexs[15]),
								smo2Min = cursor.getDouble(columnIndexs[16]),
								smo2Max = cursor.getDouble(columnIndexs[17]),
								smo2Avg = cursor.getDouble(columnIndexs[18]),
								heartRateMin = cursor.getInt(columnIndexs[19]),
								heartRateMax = cursor.getInt(columnIndexs[20]),
								heartRateAvg = cursor.getInt(columnIndexs[21]),
								speedMin = cursor.getDouble(columnIndexs[22]),
								speedMax = cursor.getDouble(columnIndexs[23]),
								speedAvg = cursor.getDouble(columnIndexs[24]),
								status = cursor.getInt(columnIndexs[25]),
								totalSessionCnt = cursor.getInt(columnIndexs[26]),
								sessionCnt = cursor.getInt(columnIndexs[27]),
								time = cursor.getInt(columnIndexs[28]),
								speed = cursor.getDouble(columnIndexs[29]),
								heartRate = cursor.getInt(columnIndexs[30]),
								startTime = cursor.getString(columnIndexs[31]),
								endTime = cursor.getString(columnIndexs[32]),
								bleDataFile = cursor.getString(columnIndexs[33]),
								serialNo = cursor.getString(columnIndexs[34]),
								createdAt = cursor.getString(columnIndexs[35]),
								uploaded = cursor.getInt(columnIndexs[36])
							)
						} else null
					} finally {
						// This runs whether the mapping succeeds or throws, so the cursor is
						// closed and the pooled query returned in every case.
						cursor.close()
						statement.release()
					}
				}
			})
		}
	}
	
	/**
	 * Despite the name, this writes result with INSERT OR REPLACE inside a transaction, exactly
	 * like insertMember.
	 */
	override fun deleteMember(result: ResultEntry) {
		// This is Room's guard against running this blocking write from inside a suspending
		// transaction.
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			insertionAdapter.insert(result)
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}
	
	/**
	 * Despite the name, this lists rows for one dateExId and typeId that still have uploaded = 0,
	 * newest createdAt first.
	 */
	override suspend fun updateMemberName(dateExId: String?, typeId: String?): List<ResultEntry> {
		val sql = "SELECT * FROM exerciseTestResult WHERE `dateExId` = ? AND `typeId` = ? AND `uploaded` = 0 ORDER BY `createdAt` DESC"
		val statement = RoomSQLiteQuery.acquire(sql, 2)
		
		// A null for either argument binds NULL, which no row can equal in SQL, so nothing
		// matches.
		if (dateExId == null) statement.bindNull(1) else statement.bindString(1, dateExId)
		
		if (typeId == null) statement.bindNull(2) else statement.bindString(2, typeId)
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, ExerciseSessionListQuery(this,statement))
		}
	}
	
	/**
	 * Despite the name, query is matched against dateExId rather than a name. Unuploaded rows come
	 * back newest createdAt first.
	 */
	override suspend fun getMemberByName(query: String?): List<ResultEntry> {
		val sql = "SELECT * FROM exerciseTestResult WHERE `dateExId` = ? AND `uploaded` = 0 ORDER BY `createdAt` DESC"
		val statement = RoomSQLiteQuery.acquire(sql, 1)
		
		if (query == null) statement.bindNull(1) else statement.bindString(1, query)
		
		return CancellationSignal().let { signal ->
			CoroutinesRoom.execute(db, false, signal, ExerciseSessionListQuery(this,statement))
		}
	}
	
	/**
	 * This is a blocking write. The row replaces any row with a conflicting key, and
	 * endTransaction rolls back if insert throws.
	 */
	override fun insertMember(result: ResultEntry) {
		db.assertNotSuspendingTransaction()
		db.beginTransaction()
		try {
			insertionAdapter.insert(result)
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}
}
