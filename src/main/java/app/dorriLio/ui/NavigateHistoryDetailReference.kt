/*
 * Opens the history detail screen for a chosen history entry, picking the intent extra by which id
 * the entry carries. Invoking the callable passes the history activity as the context to the
 * companion's start.
 */
package app.dorriLio.ui

import android.content.Context
import android.content.Intent
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity
import com.norvalia.repace.model.ResAllDorriLioHistoryModel

class NavigateHistoryDetailReference(
    private val activity: DorriLioHistoryActivity
) : (ResAllDorriLioHistoryModel) -> Unit {

    override fun invoke(dorriLio: ResAllDorriLioHistoryModel) {
        start(activity, dorriLio)
    }

    private companion object {

        private const val ZERO = 0

        private fun start(
            context: Context,
            dorriLio: ResAllDorriLioHistoryModel
        ) {
            // A positive server id wins: an entry with id 5 and a local id set still opens with
            // "lt_test_id" = 5. An entry with id 0 and a null or empty ltIdPref starts nothing.
            when {
                dorriLio.id > ZERO -> {
                    val intent = Intent(context, DorriLioHistoryDetailActivity::class.java)
                    intent.putExtra("lt_test_id", dorriLio.id)
                    context.startActivity(intent)
                }

                // Entries not yet synced to the server are identified by their local id
                !dorriLio.ltIdPref.isNullOrEmpty() -> {
                    val intent = Intent(context, DorriLioHistoryDetailActivity::class.java)
                    intent.putExtra("lt_test_id_local", dorriLio.ltIdPref)
                    context.startActivity(intent)
                }

                else -> Unit
            }
        }
    }
}
