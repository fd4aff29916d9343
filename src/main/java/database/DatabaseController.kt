package database

import android.content.Context
import androidx.room.Room
import app.data.dao.ActivityDao
import app.data.dao.AlarmDao
import app.data.dao.BaselineSmo2Dao
import app.data.dao.BleSampleDao
import app.data.dao.CurrentSmo2Dao
import app.data.dao.DorriLioLocationDao
import app.data.dao.ExerciseResultDao
import app.data.dao.GpsDao
import app.data.dao.HeartRateDao
import app.data.dao.LocationDao
import app.data.dao.MemberDao
import app.data.dao.PerformanceDao
import app.data.dao.RecordDao
import app.data.dao.SummaryDao
import app.data.dao.TestDataDao
import app.data.dao.UserDao
import com.norvalia.repace.db_manager.RepaceDBManager

/**
 * The app's one entry to the local database: the DAOs under the names the view models use, and
 * the clean-up of the running test's tables. Create one instance per process.
 */
class DatabaseController(private val database: RepaceDBManager) {

    /** Opens (or creates) the app database file; the application context is used. */
    constructor(context: Context) : this(open(context))

    /** Stored exercise results (exerciseTestResult). */
    val resultDao: MemberDao get() = database.memberDao()

    /** Per-stage data of stored exercise results (exerciseTestData). */
    val alarmDao: AlarmDao get() = database.alarmDao()

    /** GPS points of stored exercise results (exerciseTestLocation). */
    val userDao: UserDao get() = database.userDao()

    /** Exercise-day index for the calendar (exercise). */
    val exerciseDao: BleSampleDao get() = database.bleSampleDao()

    /** Speeds of the running exercise test (ExerciseSpeed). */
    val heartRateDao: HeartRateDao get() = database.heartRateDao()

    /** LT analysis per stage of the running test (LTAnalysis). */
    val analysisDao: GpsDao get() = database.gpsDao()

    /** Baseline SmO2 readings of the current stage (LTBaseLineSmo2). */
    val baseLineSmo2Dao: BaselineSmo2Dao get() = database.baselineSmo2Dao()

    /** Current SmO2 readings of the current stage (LTCurrentSmo2). */
    val currentSmo2Dao: CurrentSmo2Dao get() = database.currentSmo2Dao()

    /** Every SmO2 reading of the running test (TestAllStageSmo2). */
    val allSmo2Dao: SummaryDao get() = database.summaryDao()

    /** Average SmO2 per finished stage (TestInStageSmo2). */
    val inStageSmo2Dao: RecordDao get() = database.recordDao()

    /** GPS fixes of the running test (TestLocation). */
    val locationDao: ActivityDao get() = database.activityDao()

    /** Raw sensor measurements of the running test (TestRepaceMeasure). */
    val repaceDao: LocationDao get() = database.locationDao()

    /** Speed and distance per finished LT stage (LTPerformance). */
    val performanceDao: PerformanceDao get() = database.performanceDao()

    /** Stored LT results (DorriLioResult). */
    val exerciseResultDao: ExerciseResultDao get() = database.exerciseResultDao()

    /** Per-stage data of stored LT results (DorriLioData). */
    val testDataDao: TestDataDao get() = database.testDataDao()

    /** GPS points of stored LT results (DorriLioLocation). */
    val dorriLioLocationDao: DorriLioLocationDao get() = database.dorriLioLocationDao()

    /**
     * Empties every table of the running test: the SmO2, analysis, performance, speed, location
     * and raw-measurement tables. Stored results are kept.
     */
    suspend fun cleanTestData() {
        baseLineSmo2Dao.deleteAll()
        currentSmo2Dao.deleteAll()
        allSmo2Dao.insertSummary()
        inStageSmo2Dao.insertRecord()
        analysisDao.clearSummary()
        performanceDao.deleteAll()
        heartRateDao.insertHeartRate()
        locationDao.clearSummary()
        repaceDao.clearSummary()
    }

    companion object {
        private const val DATABASE_NAME = "repace.db"

        /** Builds RepaceDBManager (its RepaceDBManager_Impl) with the listed migrations. */
        private fun open(context: Context): RepaceDBManager =
            Room.databaseBuilder(context.applicationContext, RepaceDBManager::class.java, DATABASE_NAME)
                .addMigrations(*RepaceDBManager.migrations)
                .build()
    }
}
