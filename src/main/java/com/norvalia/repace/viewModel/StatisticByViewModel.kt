/*
 * Fetches the statistics of one period and prepares them for display. getStatisticBy sends the
 * request through the repository with a scope and callback chosen by the caller. handleStatistic
 * passes the result to StatisticResultHandler, built with this view model. processStatistic turns
 * a successful response into ResStatisticModel and, when the stored unit is imperial, converts
 * speeds and distances.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import app.viewmodel.callbacks.ConvertStatisticModelJob
import app.viewmodel.callbacks.UnitOfMeasureJob
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResStatisticModel
import event.Event
import kotlinx.coroutines.Dispatchers
import utils.toImperial
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import app.format.Either
import app.viewmodel.callbacks.StatisticResultHandler
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestStatisticByModel

class StatisticByViewModel(
    private val repository: MultiRequestUseCase
) : BaseViewModel() {

    val statisticResult = MutableLiveData<Event<ResBaseModel>>()
    val statisticResultView = statisticResult

    suspend fun processStatistic(
        original: ResBaseModel,
    ): ResStatisticModel? {
        // A missing or false success flag yields null, as does a null conversion result below.
        if (original.success != true) return null
        val model = withContext(
            Dispatchers.IO, ConvertStatisticModelJob(
                original, null
            ) as suspend CoroutineScope.() -> Any?
        ) as ResStatisticModel? ?: return null
        // Any unit other than exactly "imperial" leaves the values as the server sent them.
        val unit = withContext(Dispatchers.IO, UnitOfMeasureJob(null) as suspend CoroutineScope.() -> Any?)
        if (unit == "imperial") {
            // The model is changed in place: each entry's minimum, maximum and average speed and
            // its distance are converted, then the same four fields of the average.
            for (max in model.statistic) {
                max.speedMin = toImperial(max.speedMin)
                max.speedMax = toImperial(max.speedMax)
                max.speedAvg = toImperial(max.speedAvg)
                max.distance = toImperial(max.distance)
            }

            model.average.speedMin = toImperial(model.average.speedMin)
            model.average.speedMax = toImperial(model.average.speedMax)
            model.average.speedAvg = toImperial(model.average.speedAvg)
            model.average.distance = toImperial(model.average.distance)
        }
        return model
    }


    /** Asks the server for the SmO2, heart-rate, distance and speed statistics of one period. */
    fun getStatisticBy(
        request: RequestStatisticByModel,
        scope: CoroutineScope,
        onResult: (Either<Failure, ResBaseModel>) -> Unit,
    ) {
        repository(request, scope, onResult)
    }

    /** A failure goes to failure; the statistics, in the user's units, go to statisticResultView. */
    fun handleStatistic(result: Either<Failure, ResBaseModel>) {
        StatisticResultHandler(this)(result)
    }
}
