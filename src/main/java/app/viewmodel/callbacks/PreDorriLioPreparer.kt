/*
 * Picks the first test phase. For testType 1 it loads test data, then sets the calibration stage
 * and PRE_TEST_CALIB. Any other testType goes to REST_TEST_START.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import com.norvalia.repace.viewModel.base.MeasureState
import state.TestPhase
import extensions.setEvent

suspend fun DorriLioViewModel.PreDorriLioPreparer() {
    if (AppPreferences.testType != 1) {
        mutableTestState.setEvent(TestPhase.REST_TEST_START)
    } else {
        loadTestData()
        mutableStage.setEvent(MeasureState.MEASURE_CALIB)
        mutableTestState.setEvent(TestPhase.PRE_TEST_CALIB)
    }
}
