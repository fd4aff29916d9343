package app.data.dao

import java.util.concurrent.Callable

/**
 * Empties LTPerformance in one transaction; the shared delete statement is released in finally.
 */
class PerformanceDeleteAllCallable(private val dao: PerformanceDaoImpl) : Callable<Unit> {
    override fun call() {
        val stmt = dao.deleteAllAdapter.acquire()
        dao.database.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.deleteAllAdapter.release(stmt)
        }
    }
}
