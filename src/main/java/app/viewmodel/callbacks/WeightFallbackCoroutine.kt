package app.viewmodel.callbacks

import database.AppPreferences

/**
 * 체중 폴백 조회 코루틴
 *
 * [동작]
 * AppPreferences의 사용자 정보에서 체중을 읽습니다.
 * 없으면 기본값 60.0 반환.
 */
suspend fun WeightFallbackCoroutine(): Float {
    // A null weight yields 60f; any stored weight is converted to Float.
    return AppPreferences.getUserInfo().weight?.toFloat() ?: 60f
}
