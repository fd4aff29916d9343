/*
 * Binds a ResultEntry into one INSERT OR REPLACE statement on exerciseTestResult for Room's
 * insertion adapter. createQuery lists the 37 columns in a fixed order, and bind fills
 * placeholders 1 to 37 in that same order. The two must therefore be changed together.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.ResultEntry

/**
 * Room compiles createQuery once and calls bind for each entity it inserts.
 */
class ExerciseTestResultInsertionAdapter(db: RoomDatabase):
	EntityInsertionAdapter<ResultEntry>(db){
	
	/**
	 * REPLACE deletes any row that clashes on a key and then inserts the new one. nullif turns an
	 * id of 0 into NULL. The placeholders are one inside nullif plus six groups of six, giving 37,
	 * one per column.
	 */
	override fun createQuery(): String = "INSERT OR REPLACE INTO `exerciseTestResult` (" +
			"`id`,`uuid`,`dateExId`,`exResultId`,`memberId`,`typeId`," +
			"`intensityId`,`activityId`,`totalDuration`,`totalDistance`,`totalScore`," +
			"`totalCalories`,`fatBurningCalories`," +
			"`onset`,`mol`," +
			"`intensityBase`,`smo2Min`,`smo2Max`,`smo2Avg`,`heartRateMin`,`heartRateMax`," +
			"`heartRateAvg`,`speedMin`,`speedMax`," +
			"`speedAvg`,`status`,`totalSessionCnt`,`sessionCnt`,`time`," +
			"`speed`,`heartRate`,`startTime`,`endTime`,`bleDataFile`," +
			"`serialNo`,`createdAt`,`uploaded`" +
		") VALUES (nullif(?, 0)," +
			"?,?,?,?,?,?," + "?,?,?,?,?,?," + "?,?,?,?,?,?," +
			"?,?,?,?,?,?," + "?,?,?,?,?,?," + "?,?,?,?,?,?" +
		")"
	
	override fun bind(statement: SupportSQLiteStatement, value: ResultEntry) {
		// The id is bound as-is; the nullif in the query is what turns 0 into NULL.
		statement.bindLong(1, value.id)
		
		// Each nullable text field binds NULL explicitly, because bindString takes a non-null
		// String.
		if (value.uuid == null) {
			statement.bindNull(2)
		} else {
			statement.bindString(2, value.uuid)
		}
		
		if (value.dateExTestId == null) {
			statement.bindNull(3)
		} else {
			// dateExTestId is stored in the dateExId column, matching how the uuid lookup maps it
			// back.
			statement.bindString(3, value.dateExTestId)
		}
		
		statement.bindLong(4, value.exResultId)
		statement.bindLong(5, value.memberId)
		
		if (value.typeId == null) {
			statement.bindNull(6)
		} else {
			statement.bindString(6, value.typeId)
		}
		
		if (value.intensityId == null) {
			statement.bindNull(7)
		} else {
			statement.bindString(7, value.intensityId)
		}
		
		if (value.activityId == null) {
			statement.bindNull(8)
		} else {
			statement.bindString(8, value.activityId)
		}
		
		statement.bindLong(9, value.totalDuration)
		statement.bindDouble(10, value.totalDistance)
		// Int fields are widened with toLong, since the statement binds integers only as Long.
		statement.bindLong(11, value.totalScore.toLong())
		statement.bindLong(12, value.totalCalories.toLong())
		statement.bindLong(13, value.fatBurningCalories.toLong())
		
		statement.bindDouble(14, value.onset)
		statement.bindDouble(15, value.mol)
		
		statement.bindDouble(16, value.intensityBase)
		statement.bindDouble(17, value.smo2Min)
		statement.bindDouble(18, value.smo2Max)
		statement.bindDouble(19, value.smo2Avg)
		statement.bindLong(20, value.heartRateMin.toLong())
		statement.bindLong(21, value.heartRateMax.toLong())
		statement.bindLong(22, value.heartRateAvg.toLong())
		statement.bindDouble(23, value.speedMin)
		statement.bindDouble(24, value.speedMax)
		statement.bindDouble(25, value.speedAvg)
		statement.bindLong(26, value.status.toLong())
		statement.bindLong(27, value.totalSessionCnt.toLong())
		statement.bindLong(28, value.sessionCnt.toLong())
		statement.bindLong(29, value.time.toLong())
		statement.bindDouble(30, value.speed)
		statement.bindLong(31, value.heartRate.toLong())
		
		if (value.startTime == null) {
			statement.bindNull(32)
		} else {
			statement.bindString(32, value.startTime)
		}
		
		if (value.endTime == null) {
			statement.bindNull(33)
		} else {
			statement.bindString(33, value.endTime)
		}
		
		if (value.bleDataFile == null) {
			statement.bindNull(34)
		} else {
			statement.bindString(34, value.bleDataFile)
		}
		
		if (value.serialNo == null) {
			statement.bindNull(35)
		} else {
			statement.bindString(35, value.serialNo)
		}
		
		if (value.createdAt == null) {
			statement.bindNull(36)
		} else {
			statement.bindString(36, value.createdAt)
		}
		
		// uploaded is the flag that both list queries filter on with uploaded = 0.
		statement.bindLong(37, value.uploaded.toLong())
	}

}
