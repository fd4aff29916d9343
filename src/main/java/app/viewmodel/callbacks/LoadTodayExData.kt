package app.viewmodel.callbacks

import app.util.getTodayExData

/**
 * Delegates to getTodayExData; the return type is inferred from that function.
 */
fun loadTodayExData() = getTodayExData()
