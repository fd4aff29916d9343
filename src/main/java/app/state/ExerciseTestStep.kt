package app.state

/**
 * The steps of an exercise session (Rx or free) that ExerciseTestViewModel posts to its session
 * activity: the activity swaps its fragments and timer service on each.
 */
enum class ExerciseTestStep {
    INIT_TEST,
    PRE_TEST_CALIB,
    PRE_TEST_GAIN,
    ON_STAGE_PREPARE,
    ON_STAGE_START,
    CANCEL_TEST,
    COMPLETE_TEST,
}
