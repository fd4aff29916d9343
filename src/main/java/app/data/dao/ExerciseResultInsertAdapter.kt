/*
 * Prepares the INSERT OR REPLACE for DorriLioResult once and binds each DorriLioResultEntry into
 * it; ExerciseResultDaoImpl.insert calls it through insertAndReturnId inside its own transaction.
 * Rows written here are read back by ExerciseResultDaoImpl.readAll, which finds columns by name,
 * so only this column list and these bind positions must agree.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.exresult.entity.DorriLioResultEntry

class ExerciseResultInsertAdapter(db: RoomDatabase) : EntityInsertionAdapter<DorriLioResultEntry>(db) {
    /**
     * nullif(?, 0) gives id 0 a new rowid; an existing id has its row replaced. 27 columns, 27
     * placeholders.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `DorriLioResult` (" +
            "`id`,`uuid`,`dorriLioId`,`memberId`,`testTypeId`,`stage`,`totalDuration`," +
            "`totalDistance`,`onset`,`mol`,`smo2Min`,`smo2Max`,`smo2Avg`," +
            "`heartRateMin`,`heartRateMax`,`heartRateAvg`,`speedMin`,`speedMax`,`speedAvg`," +
            "`lastOnset`,`protocolType`,`status`,`serialNo`,`bleDataFile`,`createdAt`," +
            "`uploaded`,`exercisePrescription`" +
            ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /** Positions follow the column list above. */
    override fun bind(statement: SupportSQLiteStatement, entity: DorriLioResultEntry) {
        // The id goes to the nullif placeholder, so 0 is stored as a new rowid rather than as id
        // 0.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.uuid)
        statement.bindLong(3, entity.dorriLioId)
        statement.bindLong(4, entity.memberId)
        statement.bindString(5, entity.testTypeId)
        // Int fields are widened with toLong because bindLong is the integer binder; readAll reads
        // them back with getInt.
        statement.bindLong(6, entity.stage.toLong())
        statement.bindLong(7, entity.totalDuration)
        statement.bindDouble(8, entity.totalDistance)
        statement.bindDouble(9, entity.onset)
        statement.bindDouble(10, entity.mol)
        statement.bindDouble(11, entity.smo2Min)
        statement.bindDouble(12, entity.smo2Max)
        statement.bindDouble(13, entity.smo2Avg)
        statement.bindLong(14, entity.heartRateMin.toLong())
        statement.bindLong(15, entity.heartRateMax.toLong())
        statement.bindLong(16, entity.heartRateAvg.toLong())
        statement.bindDouble(17, entity.speedMin)
        statement.bindDouble(18, entity.speedMax)
        statement.bindDouble(19, entity.speedAvg)
        statement.bindDouble(20, entity.lastOnset)
        // protocolType and status share the same widening, at positions 21 and 22 of the column
        // list.
        statement.bindLong(21, entity.protocolType.toLong())
        statement.bindLong(22, entity.status.toLong())
        statement.bindString(23, entity.serialNo)
        statement.bindString(24, entity.bleDataFile)
        // createdAt is stored as text; getResultsByMember sorts on it, so newest-first holds only
        // if the text sorts in time order.
        statement.bindString(25, entity.createdAt)
        // uploaded is an Int stored as an integer column.
        statement.bindLong(26, entity.uploaded.toLong())
        // Position 27 is the last placeholder; adding a column needs a new ? in createQuery as
        // well as a bind here.
        statement.bindString(27, entity.exercisePrescription)
    }
}
