package app.data.dao

import q1.r
import q1.v_2

public class TestDataDeleteByUuidAdapter(database: r) :
	v_2(database) {

	/**
	 * SQL equality never matches NULL, so a null lt_uuid deletes no rows.
	 */
	public override fun b(): String =
		"DELETE FROM DorriLioData WHERE `lt_uuid` = ?"
}
