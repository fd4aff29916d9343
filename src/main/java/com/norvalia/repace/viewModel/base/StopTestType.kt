package com.norvalia.repace.viewModel.base

/** How a test is stopped after its first stage: by the user, or by the test itself with its result. */
enum class StopTestType {
    STOP_TEST_BY_USER,
    STOP_TEST_WITH_RESULT,
}
