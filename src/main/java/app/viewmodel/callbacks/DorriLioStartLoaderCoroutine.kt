package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel

/** LT 테스트 시작 전 저장소의 두 DAO 작업을 차례로 실행하는 코루틴 */
suspend fun DorriLioStartLoaderCoroutine(viewModel: DorriLioViewModel) {
    // Empties both SmO2 tables, baseline first, before a new test starts.
    viewModel.repo.baseLineSmo2Dao.deleteAll()
    viewModel.repo.currentSmo2Dao.deleteAll()
}
