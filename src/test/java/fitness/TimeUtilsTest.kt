/*
 * Checks TimeUtils' clock texts: two-digit parts, seconds kept within the minute, and
 * colon-separated parts reversed.
 */
package fitness

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUtilsTest {
    @Test
    fun clockTextsPadEachPartAndKeepOnlyTheSecondsOfTheMinute() {
        // 125000 ms is 125 s, which is 2 minutes and 5 seconds.
        assertEquals("02 : 05", TimeUtils.formatMinutesSeconds(125_000))
        assertEquals("05", TimeUtils.formatSeconds(65_000))
        assertEquals("01:02:05", TimeUtils.formatHms(3725))
        assertEquals("c:b:a", TimeUtils.reverseColonParts("a:b:c"))
        assertEquals("a:b", TimeUtils.reverseColonParts("a:b"))
    }
}
