package chart

/** Base of the free treadmill session (FreeExerciseTreadmillActivity). */
abstract class ChartTreadmillMeasureActivity : ChartMeasureActivity()
