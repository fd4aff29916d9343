package app.exercise.ui;

import android.widget.NumberPicker;

/**
 * Formats NumberPicker values with two digits.
 */
public final class TwoDigitFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int value) {
        // %02d pads to two digits: 5 becomes "05" and 12 stays "12". A negative value such as -5
        // gives "-5".
        return String.format("%02d", value);
    }
}
