package app.data.dao

import app.exresult.entity.LocationEntry

/**
 * GPS points of stored exercise results (table exerciseTestLocation). Implemented by
 * ExerciseTestLocationDao.
 */
interface UserDao {
    /** Rows of one exResultUUID, by id. */
    suspend fun getUserByUuid(uuid: String?): List<LocationEntry>

    /** Writes all rows in one transaction, with INSERT OR REPLACE. */
    suspend fun insertUsers(members: List<LocationEntry>)
}
