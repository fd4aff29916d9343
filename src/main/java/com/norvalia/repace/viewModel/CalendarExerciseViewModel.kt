/*
 * Builds a month of exercise days for the calendar from the local database and publishes them as a
 * one-shot event through result. fetchMonthExercises reads the current user's days for the
 * requested month and year, then attaches each day's stored results. loadCalendarData publishes
 * those days unchanged. mergeExercises first folds them into a caller-supplied list of days. Both
 * run the reads on the IO dispatcher and then post to mutableResult, the only state they share.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.repace.model.DayExerciseModel
import com.norvalia.repace.model.ExerciseResultCalendar
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask as RepositoryRequestTask
import database.AppPreferences
import database.DatabaseController
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.viewmodel.callbacks.ExTestHistoryUI as DayExerciseList
import extensions.setEvent

class CalendarExerciseViewModel(
    private val store: RepositoryRequestTask,
    private val services: DatabaseController
) : BaseViewModel() {
    /**
     * Read-only view of mutableResult; the getter reads the field at call time, so declaring the
     * field below it is fine.
     */
    val result: LiveData<Event<ResBaseModel>> get() = mutableResult

    /** Type 13: one month of exercise days from the server. */
    val getCalendarExercise: RepositoryRequestTask get() = store
    private val mutableResult = MutableLiveData<Event<ResBaseModel>>()

    suspend fun fetchMonthExercises(model: RequestCalendarModel): List<DayExerciseModel> {
        // Rows are looked up by the saved user id plus the month and year. Each row becomes a day
        // that holds only its date and id until the loop below fills in its results.
        val exercises = services.exerciseDao.getBleSamples(AppPreferences.getUserInfo().id.toLong(), model.month, model.year).map { event ->
            DayExerciseModel(event.id, event.exerciseDate, event.exerciseMonth, event.exerciseYear)
        }
        for (exercise in exercises.iterator()) {
            // A null or empty type both take the getMemberByName branch; only a non-empty type is
            // passed on to updateMemberName.
            val results = if (model.type.isNullOrEmpty()) services.resultDao.getMemberByName(exercise.id)
            else services.resultDao.updateMemberName(exercise.id, model.type!!)
            // Replaces the day's result list outright. resultUUID is not a constructor argument,
            // so it is copied from item.uuid in apply.
            exercise.exercise = results.map { item ->
                ExerciseResultCalendar(
                    memberId = item.memberId,
                    typeId = item.typeId,
                    intensityId = item.intensityId,
                    activityId = item.activityId,
                    totalDuration = item.totalDuration,
                    createdAt = item.createdAt,
                    startTime = item.startTime,
                    endTime = item.endTime
                ).apply { resultUUID = item.uuid }
            }.toMutableList()
        }
        return exercises
    }

    suspend fun loadCalendarData(model: RequestCalendarModel) {
        // The database reads run off the caller's thread. The event is posted after withContext
        // returns, on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) {
            fetchMonthExercises(model)
        }
        mutableResult.setEvent(ResBaseModel.blank.withData(DayExerciseList(result)))
    }

    suspend fun mergeExercises(model: RequestCalendarModel, list: ArrayList<DayExerciseModel>) {
        val result = withContext(Dispatchers.IO) {
            fetchMonthExercises(model)
        }
        for (calendar in list.iterator()) {
            // Only the first matching day's results are appended. For example, a given day with
            // one result plus a matching local day with two results ends with three, sorted by
            // createdAt.
            result.firstOrNull { it.isEqualDate(calendar) }?.let { calendar.exercise = calendar.exercise + it.exercise }
            if (calendar.exercise.size > 1) calendar.exercise = calendar.exercise.sortedBy { it.createdAt }
        }
        // Days with unsent results only (no server day) are kept as well.
        list.addAll(result.filter { local -> local.exercise.isNotEmpty() && list.none { it.isEqualDate(local) } })
        // The posted list is the caller's own list, mutated in place.
        mutableResult.setEvent(ResBaseModel.blank.withData(DayExerciseList(list)))
    }
}
