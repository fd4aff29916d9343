package exercisetest

/** Base of the Rx outdoor session (RxExerciseOutdoorActivity). */
abstract class BaseRxExerciseOutdoorActivity : BaseRxExerciseActivity()
