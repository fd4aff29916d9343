package chart

/** Base of the free outdoor session (FreeExerciseOutdoorActivity). */
abstract class ChartOutdoorMeasureActivity : ChartMeasureActivity()
