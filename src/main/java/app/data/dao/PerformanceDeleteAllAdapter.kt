package app.data.dao

import q1.r
import q1.v_2

public class PerformanceDeleteAllAdapter(database: r) : v_2(database) {
	/**
	 * There is no WHERE clause, so every row in LTPerformance is removed.
	 */
	public override fun b(): String = "DELETE FROM LTPerformance"
}
