package app.data.dao

import q1.r
import q1.v_2

public class BaselineSmo2DeleteByStageAdapter(database: r) :
	v_2(database) {

	/**
	 * The one placeholder takes the stage; a stage with no rows deletes nothing.
	 */
	public override fun b(): String =
		"DELETE FROM LTBaseLineSmo2 WHERE `stage` = ? "
}
