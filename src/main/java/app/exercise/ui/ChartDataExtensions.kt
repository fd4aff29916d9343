package app.exercise.ui

/** A one-element list, e.g. the single data set of a result chart's LineData. */
fun <T> T.wrapToList(): List<T> = listOf(this)
