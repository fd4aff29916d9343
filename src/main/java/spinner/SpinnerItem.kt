package spinner

/** One choice of a spinner popup: its stored [code], the list it belongs to ([type]) and the shown [name]. */
data class SpinnerItem(val code: String, val type: Int, val name: String)
