package app.picker

import java.util.Calendar

/**
 * What DatePickerController runs on OK: hands the picked date to [listener].
 */
class DatePickedCallback(private val listener: (Calendar) -> Unit) : (Calendar) -> Unit {
    override fun invoke(picked: Calendar) {
        listener(picked)
    }
}
