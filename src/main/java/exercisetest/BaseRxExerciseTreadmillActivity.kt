package exercisetest

/** Base of the Rx treadmill session (RxExerciseTreadmillActivity). */
abstract class BaseRxExerciseTreadmillActivity : BaseRxExerciseActivity()
