/*
 * Wraps the day exercise list for the test history screen; EMPTY holds no items.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.DayExerciseModel

data class ExTestHistoryUI(val listItem: List<DayExerciseModel>) {
    companion object {
        val EMPTY = ExTestHistoryUI(listItem = arrayListOf())
    }
}
