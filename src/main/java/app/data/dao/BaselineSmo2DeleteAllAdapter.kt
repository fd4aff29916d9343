package app.data.dao

import q1.r
import q1.v_2

public class BaselineSmo2DeleteAllAdapter(database: r) : v_2(database) {
	/**
	 * There is no WHERE clause, so every row is removed, across all stages.
	 */
	public override fun b(): String = "DELETE FROM LTBaseLineSmo2"
}
