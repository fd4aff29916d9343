/*
 * Builds an ExerciseResultInfo for one result entry by looking up the alarms and the user stored
 * under that entry's uuid and passing both to mapFromResultEntry.
 */
package app.viewmodel.callbacks

import app.exresult.entity.ResultEntry
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.viewModel.ExerciseDetailViewModel

internal suspend fun ExerciseDetailViewModel.exerciseResultInfoCoroutine(entry: ResultEntry): ExerciseResultInfo {
    val alarms = services.alarmDao.getAlarmsByMember(entry.uuid)
    val user = services.userDao.getUserByUuid(entry.uuid)
    return ExerciseResultInfo.mapFromResultEntry(entry, alarms, user)
}
