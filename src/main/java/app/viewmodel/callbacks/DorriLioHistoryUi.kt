/*
 * UI state for the history screen: a unit label plus three separate lists of history records, one
 * general list and one each for lactate and SmO2.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResAllDorriLioHistoryModel

data class DorriLioHistoryUi(val unit: String, val listItem: List<ResAllDorriLioHistoryModel>, val lactateList: List<ResAllDorriLioHistoryModel>, val smO2List: List<ResAllDorriLioHistoryModel>) {
    override fun toString(): String {
        return "DorriLioHistoryUI(unit=$unit, listItem=$listItem, lactateList=$lactateList, smO2List=$smO2List)"
    }
    companion object {
        /**
         * Shared default state with unit "metric" and all three lists empty; every reference to
         * Metric gets this same instance.
         */
        val Metric = DorriLioHistoryUi("metric", arrayListOf(), arrayListOf(), arrayListOf())
    }
}
