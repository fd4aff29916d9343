package database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema steps of RepaceDBManager, listed in RepaceDBManager.migrations.
 */
object DatabaseMigrations {
    /** A step from one schema version to the next. */
    abstract class DatabaseMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion)

    /**
     * Schema 2 adds DorriLioResult.exercisePrescription, the field DorriLioResultEntry declares
     * after uploaded. Rows kept from schema 1 get an empty prescription.
     */
    @JvmField
    val migration1To2: DatabaseMigration = object : DatabaseMigration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `DorriLioResult` ADD COLUMN `exercisePrescription` TEXT NOT NULL DEFAULT ''")
        }
    }
}
