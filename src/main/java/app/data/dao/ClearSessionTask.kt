package app.data.dao

import java.util.concurrent.Callable

/**
 * Empties TestAllStageSmo2 in one transaction; the shared delete statement is released in finally.
 */
class ClearSessionTask(private val dao: TestAllStageSmo2DaoImpl) : Callable<Unit> {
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
