/*
 * A Callable that runs one exerciseTestResult query: it executes the bound statement on the DAO's
 * database, maps each row to a ResultEntry by column name, and releases the statement in finally.
 * The caller must bind every placeholder before construction, and an instance can run only once
 * because the statement is released after the first call. It can be handed to a CoroutinesRoom
 * call in the same way the DAOs' own Callables are.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.exresult.entity.ResultEntry
import java.util.concurrent.Callable

/**
 * Reads every row of an exerciseTestResult query, in cursor order, then releases the query. An
 * empty cursor gives an empty list.
 */
class ExerciseSessionListQuery(
    private val dao: ExerciseTestResultDaoImpl,
    private val statement: RoomSQLiteQuery
) : Callable<List<ResultEntry>> {
    /**
     * Blocking; runs on whatever thread invokes it.
     */
    override fun call(): List<ResultEntry> {
        // Uses the database owned by the DAO.
        val cursor = dao.db.query(statement)
        try {
            // Looked up by name, in the order the fields are read below.
            val c = listOf(
                "id", "uuid", "dateExId", "exResultId", "memberId", "typeId", "intensityId",
                "activityId", "totalDuration", "totalDistance", "totalScore", "totalCalories",
                "fatBurningCalories", "onset", "mol",
                "intensityBase", "smo2Min", "smo2Max", "smo2Avg",
                "heartRateMin", "heartRateMax", "heartRateAvg",
                "speedMin", "speedMax", "speedAvg", "status", "totalSessionCnt",
                "sessionCnt", "time", "speed", "heartRate", "startTime", "endTime",
                "bleDataFile", "serialNo", "createdAt", "uploaded"
            ).map { getColumnIndexOrThrow(cursor, it) }
            // Presized from the row count; a query with no matches returns an empty list.
            val result = ArrayList<ResultEntry>(cursor.count)
            // Rows are appended in cursor order, so an ORDER BY in the statement carries straight
            // into the list.
            while (cursor.moveToNext()) {
                // c[i] follows the name list. The column dateExId, at c[2], fills the field
                // dateExTestId, so a rename must change the column name or the field name, not
                // both by guess.
                result.add(
                    ResultEntry(
                        id = cursor.getLong(c[0]),
                        uuid = cursor.getString(c[1]),
                        dateExTestId = cursor.getString(c[2]),
                        exResultId = cursor.getLong(c[3]),
                        memberId = cursor.getLong(c[4]),
                        typeId = cursor.getString(c[5]),
                        intensityId = cursor.getString(c[6]),
                        activityId = cursor.getString(c[7]),
                        totalDuration = cursor.getLong(c[8]),
                        totalDistance = cursor.getDouble(c[9]),
                        totalScore = cursor.getInt(c[10]),
                        totalCalories = cursor.getInt(c[11]),
                        fatBurningCalories = cursor.getInt(c[12]),
                        onset = cursor.getDouble(c[13]),
                        mol = cursor.getDouble(c[14]),
                        intensityBase = cursor.getDouble(c[15]),
                        smo2Min = cursor.getDouble(c[16]),
                        smo2Max = cursor.getDouble(c[17]),
                        smo2Avg = cursor.getDouble(c[18]),
                        heartRateMin = cursor.getInt(c[19]),
                        heartRateMax = cursor.getInt(c[20]),
                        heartRateAvg = cursor.getInt(c[21]),
                        speedMin = cursor.getDouble(c[22]),
                        speedMax = cursor.getDouble(c[23]),
                        speedAvg = cursor.getDouble(c[24]),
                        status = cursor.getInt(c[25]),
                        totalSessionCnt = cursor.getInt(c[26]),
                        sessionCnt = cursor.getInt(c[27]),
                        time = cursor.getInt(c[28]),
                        speed = cursor.getDouble(c[29]),
                        heartRate = cursor.getInt(c[30]),
                        startTime = cursor.getString(c[31]),
                        endTime = cursor.getString(c[32]),
                        bleDataFile = cursor.getString(c[33]),
                        serialNo = cursor.getString(c[34]),
                        createdAt = cursor.getString(c[35]),
                        uploaded = cursor.getInt(c[36])
                    )
                )
            }
            // The list is returned only after the finally block below has closed the cursor and
            // released the statement.
            return result
        } finally {
            // Runs even when a column lookup or read throws, so the cursor never stays open.
            cursor.close()
            // Returns the query to Room's pool; the caller must not bind or run it again.
            statement.release()
        }
    }
}
