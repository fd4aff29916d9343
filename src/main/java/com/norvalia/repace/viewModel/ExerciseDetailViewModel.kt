/*
 * Turns one exercise result into a display model for the detail screen, and starts loading that
 * result from the server or from the device. buildDetailModel converts distances and speeds to the
 * saved unit system and maps ids to localized labels. It also computes the fat-burning rate and
 * the share of SmO2 samples in each intensity zone, then posts the model to detail.
 * getExerciseResult hands the request to store. onExerciseResultLoaded sends a failure to
 * handleFailure or launches exerciseHistoryDetailJob in viewModelScope. loadExerciseResult
 * delegates to ExerciseDetailPrepareDataCoroutine with this view model.
 */
package com.norvalia.repace.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.library.repace.Externer
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultInfo
import app.viewmodel.callbacks.ExerciseDetailModel
import usecase.BaseRepositoryTask as RepositoryRequestTask
import database.AppPreferences
import database.DatabaseController
import event.Event
import app.format.MeasureFormats
import util.convertUnit
import util.roundValue
import androidx.lifecycle.viewModelScope
import app.format.Either
import app.viewmodel.callbacks.ExerciseDetailPrepareDataCoroutine
import app.viewmodel.callbacks.exerciseHistoryDetailJob
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExerciseDetailViewModel(
    private val context: Context,
    private val store: RepositoryRequestTask,
    val services: DatabaseController
) : BaseViewModel() {

    val resultInfo: LiveData<Event<ExerciseResultInfo>> get() = mutableResultInfo
    val detail: LiveData<ExerciseDetailModel> get() = mutableDetail

    /**
     * Public, unlike mutableDetail, so any code holding this view model can post to resultInfo.
     */
    val mutableResultInfo = MutableLiveData<Event<ExerciseResultInfo>>()
    private val mutableDetail = MutableLiveData<ExerciseDetailModel>()

    fun buildDetailModel(info: ExerciseResultInfo) {
        // Read once per build; it drives every convertUnit call below.
        val standard = AppPreferences.getUnitSystem()
        val dataModel = ExerciseDetailModel()
        dataModel.typeId = info.typeId
        dataModel.intensityId = info.intensityId
        // Any other id yields an empty label, which still appears in sessionInfo around the " - "
        // separator.
        dataModel.intensityName = when (info.intensityId) {
            "low_intensity" -> context.getString(R.string.low_intensity)
            "high_intensity" -> context.getString(R.string.high_intensity)
            else -> ""
        }
        dataModel.activityId = info.activityId
        dataModel.activityName = when (info.activityId) {
            "ex_treadmill" -> context.getString(R.string.treadmill)
            "ex_outdoor" -> context.getString(R.string.outdoor)
            else -> ""
        }//실내, 외부 운동 유무
        // Null counts become 0, and a total of 0 selects the session text without a total further
        // down.
        dataModel.totalSessionCnt = info.totalSessionCnt ?: 0 //총 설정된 Stage 카운트
        dataModel.sessionCnt = info.sessionCnt ?: 0 //현재 진행된 Stage
        dataModel.totalDistance = (convertUnit(standard, info.totalDistance)).roundValue() //총 이동된 거리
        dataModel.speedAvg = (convertUnit(standard, info.speedAvg)).roundValue() //평균 속도
        dataModel.speed = convertUnit(standard, info.speed).roundValue()
        dataModel.totalDuration = info.totalDuration //레퍼스 운동 총 소요 시간 초
        dataModel.createdAt = MeasureFormats.Formatter.formatDateUpper(info.createdAt, context.getString(R.string.date_month_year_format_pattern))
        dataModel.totalScore = info.totalScore //총 점수
        // Only rounded, not unit-converted, because it is compared against raw SmO2 scores below.
        dataModel.intensityBase = info.intensityBase.roundValue()
        dataModel.smo2Avg = info.smo2Avg //평균 SmO2
        dataModel.heartRateAvg = info.heartRateAvg //평균 심박수
        dataModel.totalCalories = info.totalCalories //총 칼로리
        dataModel.fatBurningCalories = info.fatBurningCalories //총 지방 소모량
        // The duration in seconds is divided by 60 to give minutes, and the raw, unconverted
        // info.speedAvg is passed in. The result is truncated with toInt and clamped, so 130.7
        // becomes 100.
        dataModel.fatRate = Externer.getFatConsumptionRate(dataModel.fatBurningCalories.toDouble(), dataModel.totalCalories.toDouble(), info.speedAvg, (dataModel.totalDuration / 60).toDouble()).toInt().coerceIn(0..100) //지방 소모량 비율
        // Only rx_exercise results get session text; every other type gets an empty string.
        dataModel.sessionInfo = if (dataModel.typeId == "rx_exercise") {
            if (dataModel.totalSessionCnt == 0) {
                // Ordinal suffix for the session number: 1, 2 and 3 get st, nd and rd, and every
                // other count gets th, including 11, 21 and 22.
                val position = when (dataModel.sessionCnt) {
                    1 -> context.getString(R.string.st)
                    2 -> context.getString(R.string.nd)
                    3 -> context.getString(R.string.rd)
                    else -> context.getString(R.string.th)
                }
                "${dataModel.intensityName} - ${dataModel.activityName}  · ${String.format(context.getString(R.string.session_info_without_total_session_text), dataModel.sessionCnt, position)}"
            } else {
                "${dataModel.intensityName} - ${dataModel.activityName}  · ${String.format(context.getString(R.string.session_info_text), dataModel.sessionCnt, dataModel.totalSessionCnt)}"
            }
        } else ""
        if (!info.listSmo2.isNullOrEmpty()) {
            // The 100.0 start value is overwritten on each sample and never read before that.
            var total = 100.0
            var total1 = 0
            var total2 = 0
            var total3 = 0
            // intensityBase 대비 SmO2 편차(%)로 구간을 나눠 센다
            for (smO2 in info.listSmo2!!.iterator()) {
                // Deviation of the sample from the base, in percent. With a base of 60, a score of
                // 57 gives -5 and counts in total3, a score of 54 gives -10 and counts in total2,
                // and a score of 50 gives about -16.7 and counts in total1.
                total = (smO2.score - dataModel.intensityBase) / dataModel.intensityBase * 100
                if (total >= -5) ++total3
                else if (total <= -15) ++total1
                else ++total2
            }
            // total3, the samples closest to the base, becomes the low-intensity share, and total1
            // becomes the high-intensity share. For example, 6, 3 and 1 out of 10 samples give 60,
            // 30 and 10; after rounding, the three shares need not sum to exactly 100.
            dataModel.lowIntensityRate = ((total3.toDouble() / info.listSmo2!!.size) * 100).roundValue()
            dataModel.middleIntensityRate = ((total2.toDouble() / info.listSmo2!!.size) * 100).roundValue()
            dataModel.highIntensityRate = ((total1.toDouble() / info.listSmo2!!.size) * 100).roundValue()
        }
        // Uses setValue, so LiveData requires this call on the main thread.
        mutableDetail.value = dataModel
    }

    /** Type 18: one exercise result by its server id. */
    fun getExerciseResult(id: Long, scope: CoroutineScope, onResult: (Either<Failure, ResBaseModel>) -> Unit) {
        // The injected task is invoked as a function with the id, the scope to run in and the
        // result callback.
        store(id, scope, onResult)
    }

    /** A failure goes to failure; a result to resultInfo, and its display model to detail. */
    fun onExerciseResultLoaded(result: Either<Failure, ResBaseModel>) {
        // The success branch is launched in viewModelScope, so it is cancelled when the view model
        // is cleared.
        result.fold(::handleFailure) { viewModelScope.launch { exerciseHistoryDetailJob(it, this@ExerciseDetailViewModel) } }
    }

    /** A result stored on the device (not uploaded yet), by its uuid. */
    suspend fun loadExerciseResult(uuid: String) = ExerciseDetailPrepareDataCoroutine(this, uuid)
}
