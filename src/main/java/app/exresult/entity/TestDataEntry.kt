/*
 * Stores one heart-rate and smo2 reading for a stage and session count, linked to a test date id
 * and a result UUID.
 */
package app.exresult.entity

data class TestDataEntry(
      val id: Long,
      val dateExTestId: String,
      val exResultUUID: String,
      val stage:String,
      val sessionCnt:Int,
      val heartRate : Double,
      val smo2 : Double)
{
      override fun toString(): String {
            return "EXTestDataEntry(id=$id, dateExTestId=$dateExTestId, exResultUUID=$exResultUUID, stage=$stage, sessionCnt=$sessionCnt, heartRate=$heartRate, smo2=$smo2)"
      }
}
