/*
 * Implements the Room database behind RepaceDBManager. Room opens it through the delegate from
 * createOpenDelegate, which creates the sixteen tables from CREATE_STATEMENTS on a new file, drops
 * them by the names in TABLES, checks on open that each of those tables exists, and starts
 * invalidation tracking. TABLES also drives the invalidation tracker and clearAllTables, so it and
 * CREATE_STATEMENTS must name the same tables. A table that is created but not listed is never
 * dropped, cleared or observed, and a listed table without a statement fails validation. Each DAO
 * accessor builds its object lazily, once per database object, with double-checked locking on a
 * volatile field.
 */
package com.norvalia.repace.db_manager;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.data.dao.ActivityDao;
import app.data.dao.AlarmDao;
import app.data.dao.BaselineSmo2Dao;
import app.data.dao.BaselineSmo2DaoImpl;
import app.data.dao.BleSampleDao;
import app.data.dao.BleSampleDaoImpl;
import app.data.dao.CurrentSmo2Dao;
import app.data.dao.CurrentSmo2DaoImpl;
import app.data.dao.DorriLioLocationDao;
import app.data.dao.DorriLioLocationDaoImpl;
import app.data.dao.ExerciseResultDao;
import app.data.dao.ExerciseResultDaoImpl;
import app.data.dao.ExerciseSpeedDaoImpl;
import app.data.dao.ExerciseTestDataDao;
import app.data.dao.ExerciseTestLocationDao;
import app.data.dao.ExerciseTestResultDaoImpl;
import app.data.dao.GpsDao;
import app.data.dao.HeartRateDao;
import app.data.dao.LTAnalysisDao;
import app.data.dao.LocationDao;
import app.data.dao.MemberDao;
import app.data.dao.PerformanceDao;
import app.data.dao.PerformanceDaoImpl;
import app.data.dao.RecordDao;
import app.data.dao.SummaryDao;
import app.data.dao.TestAllStageSmo2DaoImpl;
import app.data.dao.TestDataDao;
import app.data.dao.TestDataDaoImpl;
import app.data.dao.TestInStageSmo2DaoImpl;
import app.data.dao.TestLocationDao;
import app.data.dao.TestRepaceMeasureDao;
import app.data.dao.UserDao;

/**
 * Written by hand as the counterpart Room's processor would generate for RepaceDBManager:
 * Room.databaseBuilder finds it by the name RepaceDBManager_Impl. It creates the schema, names the
 * tables for invalidation and hands out one instance of each DAO implementation.
 */
public final class RepaceDBManager_Impl extends RepaceDBManager {
    /** Schema version; migrations lists the step from 1. */
    static final int VERSION = 2;

    /** Stored in room_master_table; a change without a version step makes Room refuse the file. */
    static final String IDENTITY_HASH = "repace-schema-2";

    /** Every table, in the order of CREATE_STATEMENTS. */
    static final String[] TABLES = {
            "exerciseTestResult", "exerciseTestData", "exerciseTestLocation", "ExerciseSpeed",
            "LTAnalysis", "LTBaseLineSmo2", "LTCurrentSmo2", "TestAllStageSmo2",
            "TestInStageSmo2", "TestLocation", "TestRepaceMeasure", "LTPerformance",
            "DorriLioData", "DorriLioResult", "DorriLioLocation", "exercise"
    };

    /** Columns follow the entity classes and the SQL of the DAO implementations. */
    static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `exerciseTestResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`uuid` TEXT NOT NULL, `dateExId` TEXT NOT NULL, `exResultId` INTEGER NOT NULL, "
                    + "`memberId` INTEGER NOT NULL, `typeId` TEXT NOT NULL, `intensityId` TEXT NOT NULL, "
                    + "`activityId` TEXT NOT NULL, `totalDuration` INTEGER NOT NULL, `totalDistance` REAL NOT NULL, "
                    + "`totalScore` INTEGER NOT NULL, `totalCalories` INTEGER NOT NULL, "
                    + "`fatBurningCalories` INTEGER NOT NULL, `onset` REAL NOT NULL, `mol` REAL NOT NULL, "
                    + "`intensityBase` REAL NOT NULL, `smo2Min` REAL NOT NULL, `smo2Max` REAL NOT NULL, "
                    + "`smo2Avg` REAL NOT NULL, `heartRateMin` INTEGER NOT NULL, `heartRateMax` INTEGER NOT NULL, "
                    + "`heartRateAvg` INTEGER NOT NULL, `speedMin` REAL NOT NULL, `speedMax` REAL NOT NULL, "
                    + "`speedAvg` REAL NOT NULL, `status` INTEGER NOT NULL, `totalSessionCnt` INTEGER NOT NULL, "
                    + "`sessionCnt` INTEGER NOT NULL, `time` INTEGER NOT NULL, `speed` REAL NOT NULL, "
                    + "`heartRate` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, "
                    + "`bleDataFile` TEXT NOT NULL, `serialNo` TEXT NOT NULL, `createdAt` TEXT NOT NULL, "
                    + "`uploaded` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `exerciseTestData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`dateExId` TEXT NOT NULL, `exResultUUID` TEXT NOT NULL, `stage` TEXT NOT NULL, "
                    + "`sessionCnt` INTEGER NOT NULL, `heartRate` REAL NOT NULL, `smo2` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `exerciseTestLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`dateExId` TEXT NOT NULL, `exResultUUID` TEXT NOT NULL, `latitude` REAL NOT NULL, "
                    + "`longitude` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `ExerciseSpeed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`data` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `LTAnalysis` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `isNext` INTEGER NOT NULL, `lactate` REAL NOT NULL, "
                    + "`speed` REAL NOT NULL, `onset` REAL NOT NULL, `threshold` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `LTBaseLineSmo2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `smo2` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `LTCurrentSmo2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `smo2` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `TestAllStageSmo2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `smo2` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `TestInStageSmo2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `score` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `TestLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, "
                    + "`time` INTEGER NOT NULL, `speed` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `TestRepaceMeasure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `rest` INTEGER NOT NULL, `data` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `LTPerformance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`stage` INTEGER NOT NULL, `speed` REAL NOT NULL, `distance` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `DorriLioData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`lt_uuid` TEXT NOT NULL, `stage` INTEGER NOT NULL, `perfSpeed` REAL NOT NULL, "
                    + "`perfDistance` REAL NOT NULL, `lactateScore` REAL NOT NULL, `smo2Score` REAL NOT NULL, "
                    + "`analysisIsNext` INTEGER NOT NULL, `analysisLactate` REAL NOT NULL, "
                    + "`analysisSpeed` REAL NOT NULL, `analysisOnset` REAL NOT NULL, "
                    + "`analysisThreshold` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `DorriLioResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`uuid` TEXT NOT NULL, `dorriLioId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, "
                    + "`testTypeId` TEXT NOT NULL, `stage` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, "
                    + "`totalDistance` REAL NOT NULL, `onset` REAL NOT NULL, `mol` REAL NOT NULL, "
                    + "`smo2Min` REAL NOT NULL, `smo2Max` REAL NOT NULL, `smo2Avg` REAL NOT NULL, "
                    + "`heartRateMin` INTEGER NOT NULL, `heartRateMax` INTEGER NOT NULL, "
                    + "`heartRateAvg` INTEGER NOT NULL, `speedMin` REAL NOT NULL, `speedMax` REAL NOT NULL, "
                    + "`speedAvg` REAL NOT NULL, `lastOnset` REAL NOT NULL, `protocolType` INTEGER NOT NULL, "
                    + "`status` INTEGER NOT NULL, `serialNo` TEXT NOT NULL, `bleDataFile` TEXT NOT NULL, "
                    + "`createdAt` TEXT NOT NULL, `uploaded` INTEGER NOT NULL, "
                    + "`exercisePrescription` TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `DorriLioLocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`lt_uuid` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `exercise` (`id` TEXT NOT NULL, `dateId` TEXT NOT NULL, "
                    + "`memberId` INTEGER NOT NULL, `exerciseDate` INTEGER NOT NULL, "
                    + "`exerciseMonth` INTEGER NOT NULL, `exerciseYear` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    };

    /**
     * Each cached DAO is volatile because the accessors read it outside the lock; without
     * volatile, a thread could see the reference before the object's construction is visible to
     * it.
     */
    private volatile MemberDao _memberDao;
    private volatile AlarmDao _alarmDao;
    private volatile UserDao _userDao;
    private volatile HeartRateDao _heartRateDao;
    private volatile GpsDao _gpsDao;
    private volatile BaselineSmo2Dao _baselineSmo2Dao;
    private volatile CurrentSmo2Dao _currentSmo2Dao;
    private volatile SummaryDao _summaryDao;
    private volatile RecordDao _recordDao;
    private volatile ActivityDao _activityDao;
    private volatile LocationDao _locationDao;
    private volatile PerformanceDao _performanceDao;
    private volatile TestDataDao _testDataDao;
    private volatile ExerciseResultDao _exerciseResultDao;
    private volatile DorriLioLocationDao _dorriLioLocationDao;
    /**
     * Null until bleSampleDao is first called; like the fields above, it is written only inside
     * the synchronized block of its accessor.
     */
    private volatile BleSampleDao _bleSampleDao;

    /**
     * Room asks for this delegate when it opens the file. VERSION, compared with the stored
     * version, decides between creating, migrating and a plain open. IDENTITY_HASH is passed as
     * both the identity and the legacy identity hash, so a file stamped with either check is
     * accepted.
     */
    @NonNull
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(VERSION, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(@NonNull SQLiteConnection connection) {
                // Runs only when the file is new or rebuilt. IF NOT EXISTS makes a table that is
                // already there be skipped rather than raise an error. No statement declares a
                // foreign key, so their order carries no dependency.
                for (String sql : CREATE_STATEMENTS) {
                    SQLite.execSQL(connection, sql);
                }
            }

            @Override
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                for (String table : TABLES) {
                    // The backquotes match the CREATE statements, so mixed-case names such as
                    // ExerciseSpeed resolve. IF EXISTS keeps a table absent from an older file
                    // from aborting the loop, which would leave the remaining tables in place.
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // No rows are seeded: every table starts empty after createAllTables.
            @Override
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Needed on every open; without it, queries observing the tables in TABLES are
                // never told about writes.
                internalInitInvalidationTracker(connection);
            }

            // Nothing runs before a migration step; the schema change itself comes from the
            // migrations.
            @Override
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
            }

            // Nothing runs after a migration step either.
            @Override
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            /** Checks that every table exists; column details are not compared. */
            @NonNull
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                // Every missing name is collected before deciding, so one failed check reports
                // them all. Example: a file lacking DorriLioData and exercise yields "missing
                // tables [DorriLioData, exercise]", and Room refuses it.
                List<String> missing = new ArrayList<>();
                for (String table : TABLES) {
                    // TableInfo.read gets the column list from SQLite, and a name SQLite does not
                    // know gives an empty list, so emptiness is the test for absence.
                    if (TableInfo.read(connection, table).columns.isEmpty()) {
                        missing.add(table);
                    }
                }
                // A null message goes with success; on failure the text lists the names in TABLES
                // order.
                return missing.isEmpty()
                        ? new RoomOpenDelegate.ValidationResult(true, null)
                        : new RoomOpenDelegate.ValidationResult(false, "missing tables " + missing);
            }
        };
    }

    /**
     * Room calls this while setting the database up; the tracker built here is the one onOpen
     * initialises.
     */
    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views are tracked. Every name in TABLES
        // can be observed, and a table left out of TABLES cannot be.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    /**
     * Removes data only; a later open sees the same schema and needs no createAllTables.
     */
    @Override
    public void clearAllTables() {
        // false tells Room there are no foreign keys to suspend during the clear, which holds
        // since no CREATE statement declares one. Every row of each table in TABLES is deleted,
        // and the tables themselves stay.
        performClear(false, TABLES);
    }

    @Override
    public MemberDao memberDao() {
        // Fast path: once the field is set, it is returned without taking the lock.
        if (_memberDao != null) return _memberDao;
        // The lock is the database object itself, so all DAO accessors share it and their first
        // builds run one at a time.
        synchronized (this) {
            // The second check covers two threads that both missed the fast path, so only the
            // first to take the lock builds the DAO. If the constructor throws, the field stays
            // null and the next call tries again.
            if (_memberDao == null) _memberDao = new ExerciseTestResultDaoImpl(this);
            return _memberDao;
        }
    }

    @Override
    public AlarmDao alarmDao() {
        // Same double-checked pattern as memberDao; each database object keeps its own DAO, so two
        // separate database instances never share one.
        if (_alarmDao != null) return _alarmDao;
        synchronized (this) {
            if (_alarmDao == null) _alarmDao = new ExerciseTestDataDao(this);
            return _alarmDao;
        }
    }

    @Override
    public UserDao userDao() {
        if (_userDao != null) return _userDao;
        synchronized (this) {
            // The field is assigned only after the constructor returns, and with the volatile
            // write no caller gets a half-built DAO.
            if (_userDao == null) _userDao = new ExerciseTestLocationDao(this);
            return _userDao;
        }
    }

    @Override
    public HeartRateDao heartRateDao() {
        if (_heartRateDao != null) return _heartRateDao;
        synchronized (this) {
            if (_heartRateDao == null) _heartRateDao = new ExerciseSpeedDaoImpl(this);
            return _heartRateDao;
        }
    }

    @Override
    public GpsDao gpsDao() {
        if (_gpsDao != null) return _gpsDao;
        synchronized (this) {
            if (_gpsDao == null) _gpsDao = new LTAnalysisDao(this);
            return _gpsDao;
        }
    }

    @Override
    public BaselineSmo2Dao baselineSmo2Dao() {
        if (_baselineSmo2Dao != null) return _baselineSmo2Dao;
        synchronized (this) {
            // Like the other accessors, this either returns a non-null DAO or throws from the
            // constructor; it never returns null.
            if (_baselineSmo2Dao == null) _baselineSmo2Dao = new BaselineSmo2DaoImpl(this);
            return _baselineSmo2Dao;
        }
    }

    @Override
    public CurrentSmo2Dao currentSmo2Dao() {
        if (_currentSmo2Dao != null) return _currentSmo2Dao;
        synchronized (this) {
            if (_currentSmo2Dao == null) _currentSmo2Dao = new CurrentSmo2DaoImpl(this);
            return _currentSmo2Dao;
        }
    }

    @Override
    public SummaryDao summaryDao() {
        if (_summaryDao != null) return _summaryDao;
        synchronized (this) {
            // The field is read again inside the block, not taken from the fast-path read, so this
            // check sees a write made by a thread that held the lock first.
            if (_summaryDao == null) _summaryDao = new TestAllStageSmo2DaoImpl(this);
            return _summaryDao;
        }
    }

    @Override
    public RecordDao recordDao() {
        if (_recordDao != null) return _recordDao;
        synchronized (this) {
            if (_recordDao == null) _recordDao = new TestInStageSmo2DaoImpl(this);
            return _recordDao;
        }
    }

    @Override
    public ActivityDao activityDao() {
        if (_activityDao != null) return _activityDao;
        synchronized (this) {
            if (_activityDao == null) _activityDao = new TestLocationDao(this);
            return _activityDao;
        }
    }

    @Override
    public LocationDao locationDao() {
        if (_locationDao != null) return _locationDao;
        synchronized (this) {
            if (_locationDao == null) _locationDao = new TestRepaceMeasureDao(this);
            return _locationDao;
        }
    }

    @Override
    public PerformanceDao performanceDao() {
        if (_performanceDao != null) return _performanceDao;
        synchronized (this) {
            if (_performanceDao == null) _performanceDao = new PerformanceDaoImpl(this);
            return _performanceDao;
        }
    }

    @Override
    public TestDataDao testDataDao() {
        if (_testDataDao != null) return _testDataDao;
        synchronized (this) {
            if (_testDataDao == null) _testDataDao = new TestDataDaoImpl(this);
            return _testDataDao;
        }
    }

    @Override
    public ExerciseResultDao exerciseResultDao() {
        if (_exerciseResultDao != null) return _exerciseResultDao;
        synchronized (this) {
            if (_exerciseResultDao == null) _exerciseResultDao = new ExerciseResultDaoImpl(this);
            return _exerciseResultDao;
        }
    }

    @Override
    public DorriLioLocationDao dorriLioLocationDao() {
        if (_dorriLioLocationDao != null) return _dorriLioLocationDao;
        synchronized (this) {
            if (_dorriLioLocationDao == null) _dorriLioLocationDao = new DorriLioLocationDaoImpl(this);
            return _dorriLioLocationDao;
        }
    }

    @Override
    public BleSampleDao bleSampleDao() {
        // The last accessor follows the same pattern. A DAO added here needs its own volatile
        // field and both checks, or concurrent first calls can build two instances.
        if (_bleSampleDao != null) return _bleSampleDao;
        synchronized (this) {
            if (_bleSampleDao == null) _bleSampleDao = new BleSampleDaoImpl(this);
            return _bleSampleDao;
        }
    }
}
