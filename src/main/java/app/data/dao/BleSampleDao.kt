package app.data.dao

import app.exresult.entity.ExerciseEntry

/**
 * One row per member and exercise day (table exercise). Implemented by BleSampleDaoImpl.
 */
interface BleSampleDao {
    /** Writes the day (INSERT OR REPLACE on its id, so a second exercise that day keeps one row). */
    suspend fun insert(entry: ExerciseEntry)

    /** The member's exercise days in one month, by day. */
    suspend fun getBleSamples(memberId: Long, month: Int, year: Int): List<ExerciseEntry>
}
