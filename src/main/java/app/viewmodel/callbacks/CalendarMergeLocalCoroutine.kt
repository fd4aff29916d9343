package app.viewmodel.callbacks

import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel

/**
 * [CalendarExerciseViewModel] 로컬 병합용 운동 목록 조회 코루틴
 */
suspend fun CalendarMergeLocalCoroutine(
    viewModel: CalendarExerciseViewModel,
    cal: RequestCalendarModel
) = viewModel.fetchMonthExercises(cal)
