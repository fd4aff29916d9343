package app.util

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import event.Event
import extensions.postEvent
import extensions.setEvent

/**
 * Static helpers for Java callers and a few Kotlin ones: event LiveData setters, a precondition
 * check, a list toggle, and the character-set look-ahead of the barcode mode encoder.
 */
object LiveDataExtensions {

    /** Same as [MutableLiveData.setEvent]; main thread only. */
    @JvmStatic
    fun <T> setEvent(liveData: MutableLiveData<Event<T>>, value: T) = liveData.setEvent(value)

    /** Same as [MutableLiveData.postEvent]; callable from any thread. */
    @JvmStatic
    fun <T> postEvent(liveData: MutableLiveData<Event<T>>, value: T) = liveData.postEvent(value)

    /** Throws IllegalStateException with [message] when [condition] is false. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }

    /**
     * Runs [action], which changes [item] in place, then has [adapter] redraw the row at the
     * item's position in [items] (-1, so no row, when it is not there).
     */
    @JvmStatic
    fun <T> toggleMember(
        items: List<T>,
        item: T,
        adapter: RecyclerView.Adapter<*>,
        action: () -> Unit
    ) {
        val index = items.indexOf(item)
        action()
        adapter.notifyItemChanged(index)
    }

    /** Always throws IllegalArgumentException naming [c] and its code, e.g. 'é' (0x00e9). */
    @JvmStatic
    fun reportIllegalChar(c: Char) {
        val hex = Integer.toHexString(c.code).padStart(4, '0')
        throw IllegalArgumentException("Illegal character: $c (0x$hex)")
    }

    /**
     * Picks which of the six encoding modes (0 to 5) should encode [text] from [startIndex] on,
     * by adding a per-character cost to each mode until one of them wins. With nothing left to
     * read it returns [currentMode].
     */
    @JvmStatic
    fun lookAheadMode(text: String, startIndex: Int, currentMode: Int): Int {
        if (startIndex >= text.length) {
            return currentMode
        }
        // The current mode starts at zero and the others carry a switching cost, one unit lower
        // when the current mode is 0.
        val costs = if (currentMode == 0) {
            floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
        } else {
            floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f).also { it[currentMode] = 0.0f }
        }
        var read = 0
        while (true) {
            val position = startIndex + read
            if (position == text.length) {
                // End of text: mode 0 wins any tie it is part of; otherwise a unique minimum in
                // 5, 4, 2 or 3 wins, checked in that order, and everything else gives 1.
                val rounded = IntArray(6)
                val mins = ByteArray(6)
                val min = findMinimums(costs, rounded, mins)
                val minCount = mins.sum()
                return when {
                    rounded[0] == min -> 0
                    minCount == 1 && mins[5] > 0 -> 5
                    minCount == 1 && mins[4] > 0 -> 4
                    minCount == 1 && mins[2] > 0 -> 2
                    minCount == 1 && mins[3] > 0 -> 3
                    else -> 1
                }
            }
            val c = text[position]
            read++
            addCosts(costs, c)
            // Decisions before the end wait until at least four characters have been read.
            if (read < 4) continue
            val rounded = IntArray(6)
            val mins = ByteArray(6)
            findMinimums(costs, rounded, mins)
            val minCount = mins.sum()
            val first = rounded[0]
            val last = rounded[5]
            // Mode 0 wins only when its cost is strictly below all five others.
            if (first < last && first < rounded[1] && first < rounded[2] &&
                first < rounded[3] && first < rounded[4]
            ) {
                return 0
            }
            // Mode 5 wins when it is cheaper than mode 0, or when none of modes 1 to 4 ties the
            // minimum.
            if (last < first || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                return 5
            }
            if (minCount == 1 && mins[4] > 0) return 4
            if (minCount == 1 && mins[2] > 0) return 2
            if (minCount == 1 && mins[3] > 0) return 3
            val second = rounded[1]
            // Mode 1 needs a margin of a whole unit over modes 0, 5, 4 and 2, and must not cost
            // more than mode 3.
            if (second + 1 < first && second + 1 < last &&
                second + 1 < rounded[4] && second + 1 < rounded[2]
            ) {
                if (second < rounded[3]) return 1
                if (second == rounded[3]) {
                    // On a tie with mode 3, look further through characters mode 3 encodes
                    // cheaply: reaching '\r', '*' or '>' first picks 3, anything else picks 1.
                    for (index in startIndex + read + 1 until text.length) {
                        val next = text[index]
                        if (next == '\r' || next == '*' || next == '>') return 3
                        if (!isCheapInMode3(next)) break
                    }
                    return 1
                }
            }
            // No mode has won yet, so read another character.
        }
    }

    /** Adds the cost of encoding [c] in each of the six modes to [costs]. */
    private fun addCosts(costs: FloatArray, c: Char) {
        val digit = c in '0'..'9'
        val extended = c in '\u0080'..'\u00ff'
        // Digits cost half a unit in mode 0, so two share one unit; a pending half is charged as
        // a whole unit before anything else is added.
        costs[0] = when {
            digit -> costs[0] + 0.5f
            extended -> Math.ceil(costs[0].toDouble()).toFloat() + 2.0f
            else -> Math.ceil(costs[0].toDouble()).toFloat() + 1.0f
        }
        // Modes 1 to 4 pack several characters into whole units, hence the fractions.
        costs[1] += when {
            c == ' ' || digit || c in 'A'..'Z' -> 0.6666667f
            extended -> 2.6666667f
            else -> 1.3333334f
        }
        costs[2] += when {
            c == ' ' || digit || c in 'a'..'z' -> 0.6666667f
            extended -> 2.6666667f
            else -> 1.3333334f
        }
        costs[3] += when {
            isCheapInMode3(c) -> 0.6666667f
            extended -> 4.3333335f
            else -> 3.3333333f
        }
        costs[4] += when {
            c in ' '..'^' -> 0.75f
            extended -> 4.25f
            else -> 3.25f
        }
        // Mode 5 costs one unit per character, whatever the character.
        costs[5] += 1.0f
    }

    private fun isCheapInMode3(c: Char): Boolean =
        c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'

    /**
     * Rounds each cost up into [rounded] and returns the smallest; [mins] ends with 1 at every
     * mode equal to it and 0 elsewhere.
     */
    private fun findMinimums(costs: FloatArray, rounded: IntArray, mins: ByteArray): Int {
        var min = Int.MAX_VALUE
        for (i in 0..5) {
            rounded[i] = Math.ceil(costs[i].toDouble()).toInt()
            min = minOf(min, rounded[i])
        }
        for (i in 0..5) {
            mins[i] = if (rounded[i] == min) 1 else 0
        }
        return min
    }
}
