package app.viewmodel.callbacks

import app.util2.createTodayPrescription

/**
 * Delegates to createTodayPrescription; the return type is inferred from that function.
 */
fun loadTodayExData() = createTodayPrescription()
