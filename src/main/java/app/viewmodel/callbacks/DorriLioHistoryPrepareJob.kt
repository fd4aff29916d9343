/*
 * Builds the history screen state by merging the caller's results with results read from local
 * storage, keeping the newest page, and returning it with the unit system. The merged list is
 * sorted newest first and then cut to the page size. Two copies of that page are re-sorted oldest
 * first for the lactate and SmO2 lists. The nested comparators all order results by the parsed ISO
 * date.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import database.AppPreferences
import fitness.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DorriLioHistoryPrepareJob(
    private val viewModel: DorriLioHistoryViewModel,
    private val localResults: List<ResAllDorriLioHistoryModel>,
) {

    suspend fun run(): DorriLioHistoryUi {
        // The page never drops below 4 entries and grows to hold every caller-supplied result: 2
        // local results give a page of 4, and 6 give a page of 6.
        val pageSize = maxOf(localResults.size, 4)

        val restoredResults = withContext(Dispatchers.IO) {
            // Runs off the main thread and passes the same pageSize to the restored-results query.
            LtLatestResultsLocalCoroutine(viewModel, pageSize).execute()
        }

        val combined = mutableListOf<ResAllDorriLioHistoryModel>().also {
            it.addAll(localResults)
            it.addAll(restoredResults)
        }
        // Sorts newest first, so local and restored results interleave by date rather than by
        // source, and the cut below keeps the latest dates.
        if (combined.size > 1) combined.sortWith(ResultDateDescComparator())

        // Keep only the newest pageSize results
        val visibleResults = if (combined.size > pageSize) {
            // Gives a view backed by combined, not a copy; for example, 4 local plus 4 restored
            // results with pageSize 4 keep only the newest 4.
            combined.subList(0, pageSize)
        } else {
            combined
        }

        val unitOfMeasure = withContext(Dispatchers.IO) {
            AppPreferences.getUnitSystem()
        }

        // These are copies, so re-sorting them oldest first leaves listItem newest first.
        val forLacUi = ArrayList(visibleResults)
        val forSmO2Ui = ArrayList(visibleResults)
        if (forSmO2Ui.size > 1) forSmO2Ui.sortWith(ResultDateAscComparator())
        if (forLacUi.size > 1) forLacUi.sortWith(ResultDateAscSecondComparator())

        return DorriLioHistoryUi(
            unit = unitOfMeasure,
            listItem = visibleResults,
            lactateList = forLacUi,
            smO2List = forSmO2Ui,
        )
    }

    /**
     * Passes the second date first to compareValues, which reverses the natural order so that
     * later dates sort ahead.
     */
    class ResultDateDescComparator : Comparator<ResAllDorriLioHistoryModel> {
        override fun compare(
            first: ResAllDorriLioHistoryModel,
            second: ResAllDorriLioHistoryModel,
        ): Int {
            val secondDate = TimeUtils.parseIsoDate(second.date)
            val firstDate = TimeUtils.parseIsoDate(first.date)
            return compareValues(secondDate, firstDate)
        }
    }

    class ResultDateAscComparator : Comparator<ResAllDorriLioHistoryModel> {
        override fun compare(
            first: ResAllDorriLioHistoryModel,
            second: ResAllDorriLioHistoryModel,
        ): Int {
            val firstDate = TimeUtils.parseIsoDate(first.date)
            val secondDate = TimeUtils.parseIsoDate(second.date)
            return compareValues(firstDate, secondDate)
        }
    }

    /**
     * Has the same body as ResultDateAscComparator and is used only for the lactate list.
     */
    class ResultDateAscSecondComparator : Comparator<ResAllDorriLioHistoryModel> {
        override fun compare(
            first: ResAllDorriLioHistoryModel,
            second: ResAllDorriLioHistoryModel,
        ): Int {
            val firstDate = TimeUtils.parseIsoDate(first.date)
            val secondDate = TimeUtils.parseIsoDate(second.date)
            return compareValues(firstDate, secondDate)
        }
    }
}
