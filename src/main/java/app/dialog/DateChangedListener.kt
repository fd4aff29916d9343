/*
 * Copies each date the DatePicker reports into the controller's calendar, one field at a time. The
 * month is written unchanged, since DatePicker and Calendar both count months from zero. A null
 * calendar is skipped.
 */
package app.dialog

import android.widget.DatePicker
import java.util.Calendar

class DateChangedListener(private val dialog: DatePickerController) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view:DatePicker, year: Int, month: Int, day: Int) {
        val calendar = dialog.calendar;
        calendar?.set(Calendar.YEAR, year);
        calendar?.set(Calendar.MONTH, month);
        calendar?.set(Calendar.DAY_OF_MONTH, day);
    }
}
