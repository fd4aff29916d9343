/*
 * Declares the application's database as an abstract subclass of BaseDatabase, with one abstract
 * accessor per DAO type whose bodies a concrete subclass must supply. A caller reaches every table
 * only through these accessors. The static migrations array lists the schema steps to apply and
 * holds one entry, from version 1 to 2.
 */
package com.norvalia.repace.db_manager;

import database.DatabaseMigrations;
import database.DatabaseMigrations.DatabaseMigration;

import app.data.dao.ActivityDao;
import app.data.dao.AlarmDao;
import app.data.dao.BaselineSmo2Dao;
import app.data.dao.BleSampleDao;
import app.data.dao.CurrentSmo2Dao;
import app.data.dao.ExerciseResultDao;
import app.data.dao.GpsDao;
import app.data.dao.HeartRateDao;
import app.data.dao.LocationDao;
import app.data.dao.DorriLioLocationDao;
import app.data.dao.MemberDao;
import app.data.dao.PerformanceDao;
import app.data.dao.RecordDao;
import app.data.dao.SummaryDao;
import app.data.dao.TestDataDao;
import app.data.dao.UserDao;

import persistence.BaseDatabase;

public abstract class RepaceDBManager extends BaseDatabase {
    public abstract ExerciseResultDao exerciseResultDao();

    public abstract BleSampleDao bleSampleDao();

    public abstract MemberDao memberDao();

    public abstract HeartRateDao heartRateDao();

    public abstract AlarmDao alarmDao();

    public abstract UserDao userDao();

    public abstract SummaryDao summaryDao();

    public abstract CurrentSmo2Dao currentSmo2Dao();

    public abstract BaselineSmo2Dao baselineSmo2Dao();

    public abstract PerformanceDao performanceDao();

    public abstract ActivityDao activityDao();

    public abstract LocationDao locationDao();

    public abstract DorriLioLocationDao dorriLioLocationDao();

    public abstract GpsDao gpsDao();

    public abstract TestDataDao testDataDao();

    public abstract RecordDao recordDao();


    /**
     * Public and static, so it can be read without a database instance; a later schema change with
     * no matching entry here has no listed migration step.
     */
    public static final DatabaseMigration[] migrations = {DatabaseMigrations.migration1To2};
}
