package app.viewmodel.callbacks

/**
 * What the exercise result screen shows for one result, built by
 * ExerciseDetailViewModel.buildDetailModel from an ExerciseResultInfo and read by the screen's
 * data binding (ExerciseDetailBinding2), the fat-burn bar (ResultUiUpdater) and the chart axis.
 * Distances and speeds are already in the user's unit system; the rates are percentages.
 */
class ExerciseDetailModel {
    var typeId: String = ""
    var intensityId: String = ""
    /** Display name of the intensity ("Low intensity"), empty for free exercises. */
    var intensityName: String = ""
    var activityId: String = ""
    /** Display name of the activity ("Treadmill" / "Outdoor"). */
    var activityName: String = ""
    var totalSessionCnt: Int = 0
    var sessionCnt: Int = 0
    var totalDistance: Double = 0.0
    var speedAvg: Double = 0.0
    /** The prescribed speed of an Rx exercise. */
    var speed: Double = 0.0
    /** Seconds. */
    var totalDuration: Long = 0L
    /** The result's date, formatted for display. */
    var createdAt: String = ""
    var totalScore: Int = 0
    var intensityBase: Double = 0.0
    var smo2Avg: Double = 0.0
    var heartRateAvg: Int = 0
    var totalCalories: Int = 0
    var fatBurningCalories: Int = 0
    /** Share of the calories burnt from fat, 0..100. */
    var fatRate: Int = 0
    /** "Low intensity - Treadmill · 3/12 session", only for Rx exercises. */
    var sessionInfo: String = ""
    /** Shares of SmO2 samples near, somewhat below and far below intensityBase. */
    var lowIntensityRate: Double = 0.0
    var middleIntensityRate: Double = 0.0
    var highIntensityRate: Double = 0.0
}
