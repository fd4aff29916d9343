package state

/** Phase of an LT test; BaseDorriLioActivity routes each sensor sample by it. */
enum class TestPhase {
    INIT_TEST,
    PRE_TEST_CALIB,
    PRE_TEST_GAIN,
    ON_STAGE_PREPARE,
    ON_STAGE_START,
    REST_TEST_PREPARE,
    REST_TEST_START,
    STOP_TEST_WITH_RESULT,
    COMPLETE_TEST,
}
