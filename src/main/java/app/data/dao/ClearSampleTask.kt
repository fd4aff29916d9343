package app.data.dao

import java.util.concurrent.Callable

/**
 * Empties ExerciseSpeed in one transaction; the shared delete statement is released in finally.
 */
class ClearSampleTask(private val dao: ExerciseSpeedDaoImpl) : Callable<Unit> {
    override fun call() {
        val stmt = dao.deleteAll.acquire()
        dao.db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
            dao.deleteAll.release(stmt)
        }
    }
}
