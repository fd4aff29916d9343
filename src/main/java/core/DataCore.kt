package core

import com.norvalia.repace.R

/**
 * Fixed lists the screens show.
 */
object DataCore {

    // Side-menu rows, in display order; MenuItemClickHandler picks the screen by these ids.
    private val menuDrawer = listOf(
        R.string.menu_exercise_statistics,
        R.string.menu_exercise_history,
        R.string.menu_goals,
        R.string.menu_lt_test_history,
        R.string.menu_friends,
        R.string.menu_notice,
        R.string.menu_clomp_update,
    )

    /** The main screen's side-menu rows as string resource ids. */
    @JvmStatic
    fun getListMenuDrawer(): List<Int> = menuDrawer
}
