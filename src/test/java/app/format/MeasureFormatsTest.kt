/*
 * Checks MeasureFormats on a Robolectric context: the gender labels, the weight text, the two-byte
 * rSO2 reading with its cap and the pace text.
 */
package app.format

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasureFormatsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun genderLabelReadsTheMatchingStringAndIsEmptyForAnyOtherValue() {
        assertEquals("Female", MeasureFormats.genderLabel(context, "female"))
        assertEquals("Male", MeasureFormats.genderLabel(context, "male"))
        // The match is exact, so a capitalized value gets an empty label.
        assertEquals("", MeasureFormats.genderLabel(context, "Male"))
    }

    @Test
    fun weightShowsKilogramsInTheDefaultMetricUnitAndZeroWithoutAWeight() {
        val view = TextView(context)
        MeasureFormats.setWeightText(view, 70.5)
        assertEquals("70.5 kg", view.text.toString())
        MeasureFormats.setWeightText(view, null)
        // Without a weight the text is a bare 0.0 with no unit.
        assertEquals("0.0", view.text.toString())
    }

    @Test
    fun rso2IsReadInTenthsFromTwoBytesAndCappedAtOneHundred() {
        assertEquals(66.6, MeasureFormats.parseRso2Value(arrayListOf<Byte>(0x02, 0x9A.toByte())), 0.0)
        assertEquals(100.0, MeasureFormats.parseRso2Value(arrayListOf<Byte>(0x03, 0xE9.toByte())), 0.0)
    }

    @Test
    fun paceIsMinutesAndSecondsPerDistanceAndZeroForNoDistance() {
        // 11 over 2.0 is 5.5, shown as 5’ 30’’; a zero distance gives zero, not a division error.
        assertEquals("5\u2019 30\u2019\u2019", MeasureFormats.formatPace(11, 2.0))
        assertEquals("0\u2019 00\u2019\u2019", MeasureFormats.formatPace(10, 0.0))
    }
}
