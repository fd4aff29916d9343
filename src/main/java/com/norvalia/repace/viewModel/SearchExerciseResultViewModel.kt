package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import usecase.BaseRepositoryTask as RepositoryRequestTask
import app.base.BaseViewModel
import app.viewmodel.callbacks.ExerciseStatisticsHolder
import app.viewmodel.callbacks.SearchExerciseStatisticCoroutine
import com.norvalia.repace.model.ExerciseStatisticModel
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import event.Event
import app.format.MeasureFormats.Formatter
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import logging.Logger
import utils.toImperial
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import app.format.Either
import app.viewmodel.callbacks.ExerciseStatisticCollector
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestExerciseStatisticModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchExerciseResultViewModel(
    private val statisticRepository: RepositoryRequestTask,
    private val exerciseRepository: RepositoryRequestTask,
    calorieRepository: MultiRequestUseCase,
    private val dateRepository: MultiRequestUseCase,
    minSpeedRepository: RepositoryRequestTask,
    maxSpeedRepository: RepositoryRequestTask,
    avgRepm2Repository: RepositoryRequestTask,
    private val speedRepository: RepositoryRequestTask,
    private val ltRepository: MultiRequestUseCase,
    private val averageRepository: RepositoryRequestTask,
    private val chartRepository: RepositoryRequestTask,
    private val unitRepository: RepositoryRequestTask,
    val preferences: DatabaseController
) : BaseViewModel() {

    val statisticResult = MutableLiveData<ResBaseModel>()
    val statisticResultView = statisticResult

    val speedResult = MutableLiveData<ResBaseModel>()
    val speedResultView = speedResult

    private val minSpeedLiveData = MutableLiveData<Any?>()
    private val maxSpeedLiveData = MutableLiveData<Any?>()
    private val avgRepm2LiveData = MutableLiveData<Any?>()

    private val ltResult = MutableLiveData<Event<ResBaseModel>>()
    val ltResultView = ltResult

    val averageResult = MutableLiveData<ResBaseModel>()

    private val chartResult = MutableLiveData<ResBaseModel>()
    val chartResultView = chartResult

    private val dateResult = MutableLiveData<Event<ResBaseModel>>()
    val dateResultView = dateResult

    val unitResult = MutableLiveData<ResBaseModel>()
    val unitResultView = unitResult
    val summaryResult = MutableLiveData<Event<ResBaseModel>>()
    val summaryResultView = summaryResult
    val exerciseDetail = MutableLiveData<ExerciseStatisticsHolder>()
    val exerciseDetailView = exerciseDetail

    /**
     * Returns null when the response failed or cannot be parsed. Otherwise it changes the parsed
     * model in place and returns it.
     */
    suspend fun attachLtDates(
        original: ResBaseModel,
    ): ExerciseStatisticModel? {
        if (original.success != true) return null

        val model = Formatter.parseResponse(
            original,
            ExerciseStatisticModel::class.java
        )
        Logger.log("getGetExerciseStatistic $model")

        model ?: return null

        // Statistic and LT dates must both be "yyyy-MM-dd", so comparisons work at whole-day
        // precision.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val unit = withContext(Dispatchers.IO, SearchExerciseStatisticCoroutine(null) as suspend CoroutineScope.() -> Any?)

        // Conversion happens only for "imperial". Speed and distance change for every entry and
        // for the average, so all figures share one unit.
        if (unit == "imperial") {
            for (average in model.statistic) {
                average.speed = toImperial(average.speed)
                average.distance = toImperial(average.distance)
            }
            model.average.speed = toImperial(model.average.speed)
            model.average.distance = toImperial(model.average.distance)
        }

        // Attach to each statistic entry the first LT test falling between its date and the next one
        for ((idx, itemData) in model.statistic.withIndex()) {
            val statisticDate = format.parse(itemData.date)
            val data = model.dorriLio.mapNotNull { h ->
                val removeItem = h
                // An LT date that parses to null falls back to the current time.
                val historyDate = format.parse(removeItem.date)
                    ?: Calendar.getInstance().time
                // The window ends at the next entry's date. The last entry has no next entry, so
                // its window length depends on the list size: 4 entries add a week, 7 a day, 12 a
                // month. Any other size adds nothing, which leaves an empty window, so the last
                // entry then never gets an LT date.
                val nextDate = if (idx < model.statistic.lastIndex) {
                    format.parse(model.statistic[idx.plus(1)].date)
                } else {
                    val instance = Calendar.getInstance()
                    instance.time = statisticDate
                    when (model.statistic.size) {
                        4 -> instance.add(Calendar.WEEK_OF_MONTH, 1)
                        7 -> instance.add(Calendar.DATE, 1)
                        12 -> instance.add(Calendar.MONTH, 1)
                    }
                    instance.time
                }

                // The window is half-open, so an LT test dated exactly on the next entry's date
                // belongs to that next entry, not this one.
                if (historyDate.time >= statisticDate.time && historyDate.time < nextDate.time)
                    removeItem
                else
                    null
            }
            // If several LT tests match, the first one in dorriLio order is used, not necessarily
            // the earliest date.
            if (data.isNotEmpty()) {
                itemData.ltDate = format.parse(data.first().date)
            }
        }
        return model
    }

    /** Asks the server for the statistics of the request's period (weekly, monthly or yearly). */
    fun getExerciseStatistic(
        request: RequestExerciseStatisticModel,
        scope: CoroutineScope,
        onResult: (Either<Failure, ResBaseModel>) -> Unit,
    ) {
        statisticRepository(request, scope, onResult)
    }

    /**
     * The user's latest LT result (type 23): the exercise tab shows the Rx buttons only when it has
     * stages. The subscriber posts the answer to chartResult.
     */
    fun getUserSpeed(refresh: Boolean, scope: CoroutineScope, onResult: (Either<Failure, ResBaseModel>) -> Unit) {
        chartRepository(refresh, scope, onResult)
    }

    /** Which kinds of exercise the user has results for (type 11), to enable the history icons. */
    fun retrieveMasterDataWith(
        params: RepositoryRequestTask.NoParams,
        scope: CoroutineScope,
        onResult: (Either<Failure, ResBaseModel>) -> Unit,
    ) {
        exerciseRepository(params, scope, onResult)
    }

    /**
     * Whether today's Rx session may start: the latest session (type 29) answers success, or a
     * failure of type 1 (done today) or 2 (no prescription, or all sessions done).
     */
    fun checkValidateExercise(
        params: RepositoryRequestTask.NoParams,
        scope: CoroutineScope,
        onResult: (Either<Failure, ResBaseModel>) -> Unit,
    ) {
        unitRepository(params, scope, onResult)
    }

    /** A failure goes to failure; the statistics, with their LT dates, go to exerciseDetailView. */
    fun handleExerciseStatistic(result: Either<Failure, ResBaseModel>) {
        result.fold(::handleFailure) { viewModelScope.launch { ExerciseStatisticCollector(it, this@SearchExerciseResultViewModel) } }
    }

}
