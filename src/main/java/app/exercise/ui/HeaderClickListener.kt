package app.exercise.ui

/** The Rx outdoor running screen's header buttons (narration, map): ViewClickListener. */
typealias HeaderClickListener = ViewClickListener
