/*
 * Saves a finished exercise locally. It stamps the result with the member id, a UTC creation time
 * and the session count, and writes the BLE uuid list to a JSON file. It then inserts a day entry,
 * the result row, its data rows and its location rows, in that order, through four DAOs. The
 * returned id is the member id joined to the local time in FILE_NAME_FORMAT, and the same id keys
 * all of the rows.
 */
package app.viewmodel.callbacks

import app.exresult.entity.ExerciseEntry
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import database.AppPreferences
import fitness.TimeUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class SaveExResultToLocalCoroutine(private val viewModel: ExerciseResultViewModel, private val uuids: List<String>, private val resultModel: ExerciseResultModel) {
    suspend operator fun invoke(): String {
        // Failures are only logged; the id is returned as far as it was built
        var uuid = ""
        try {
            val memberId: Long = AppPreferences.getUserInfo().id.toLong()
            val ISO_FORMAT = TimeUtils.ISO_FORMAT
            val curLocTime = Calendar.getInstance(Locale.getDefault()).apply { time }
            // This is the same instant viewed in UTC, so createdAt is in UTC while every date
            // field below stays in local time.
            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US).apply { time = curLocTime.time }
            // Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded, so the 5th
            // of March gives year_3_5.
            val exerciseDate = "${curLocTime.get(Calendar.YEAR)}_${curLocTime.get(Calendar.MONTH) + 1}_" + "${curLocTime.get(Calendar.DATE)}"
            val createdAt = TimeUtils.ISO_FORMAT.format(utcCalendar.time)
            val totalSessionCnt = AppPreferences.getPrescription().totalSessionCnt
            val dbDate = TimeUtils.FILE_NAME_FORMAT.format(curLocTime.time)
            // The result id, which also names the JSON file written below.
            uuid = "${memberId}_$dbDate"
            // Day key: the same member on the same local date always gives the same key.
            val exerciseDateIndex = "${memberId}_$exerciseDate"
            val exerciseEntry = ExerciseEntry(exerciseDateIndex, exerciseDate, memberId, curLocTime.get(Calendar.DATE), curLocTime.get(Calendar.MONTH) + 1, curLocTime.get(Calendar.YEAR))
            val dbExerciseDate = exerciseEntry.id
            viewModel.localStore.exerciseDao.insert(exerciseEntry)
            val bleFile = writeResultFile(viewModel.context, "${uuid}.json", uuids)
            val resultInfo = resultModel.mapToLocal()
            resultInfo.memberId = memberId
            resultInfo.createdAt = createdAt
            resultInfo.bleData = bleFile.name
            resultInfo.exResultUUID = uuid
            resultInfo.totalSessionCnt = totalSessionCnt
            val resultEntry = resultInfo.mapToResultEntry(uuid, dbExerciseDate)
            resultEntry.uploaded = 0
            val dataEntries = resultInfo.mapToDataEntries(uuid, dbExerciseDate)
            val locationEntries = resultInfo.mapToLocationEntries(uuid, dbExerciseDate)
            // There is no shared transaction, so an exception here leaves the day entry and the
            // file written by the earlier steps in place.
            viewModel.localStore.resultDao.insertMember(resultEntry)
            viewModel.localStore.alarmDao.insertAlarms(dataEntries)
            viewModel.localStore.userDao.insertUsers(locationEntries)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A non-empty id does not mean that every insert succeeded.
        return uuid
    }
}
