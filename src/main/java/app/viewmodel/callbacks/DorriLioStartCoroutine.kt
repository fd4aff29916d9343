/*
 * Clears both SmO2 tables on the IO dispatcher, then sets the stage to real measurement and the
 * test phase to stage start.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.norvalia.repace.viewModel.base.MeasureState
import state.TestPhase
import extensions.setEvent

/**
 * LT 테스트 시작 준비 코루틴
 */
suspend fun DorriLioStartCoroutine(viewModel: DorriLioViewModel) {
    try {
        withContext(Dispatchers.IO) {
            DorriLioStartLoaderCoroutine(viewModel)
        }
        // Skipped if the clearing throws; the exception is only printed.
        viewModel.mutableStage.setEvent(MeasureState.MEASURE_REAL)
        viewModel.mutableTestState.setEvent(TestPhase.ON_STAGE_START)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
