package persistence

import androidx.room.RoomDatabase

/**
 * The app's Room database base. RepaceDBManager extends it; RepaceDBManager_Impl supplies the
 * schema and the DAOs.
 */
abstract class BaseDatabase : RoomDatabase()
