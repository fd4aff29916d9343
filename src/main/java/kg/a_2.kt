package kg

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Represents an amount of time as a [Long] raw value. The lowest bit selects the unit of the
 * remaining bits: clear for nanoseconds, set for milliseconds.
 */
@JvmInline
public value class a_2 internal constructor(private val rawValue: Long) : Comparable<a_2> {

  /**
   * Both sides are converted to nanoseconds. Infinite values map to the Long extremes, so they
   * sort beyond every finite value.
   */
  override fun compareTo(other: a_2): Int =
    e(rawValue, DurationUnit.NANOSECONDS).compareTo(e(other.rawValue, DurationUnit.NANOSECONDS))

  public companion object {
    public const val u: Int = 0

    /** Raw value of an infinite positive duration */
    public const val s: Long = Long.MAX_VALUE

    /** Raw value of an infinite negative duration */
    public const val t: Long = -9223372036854775805L

    /** Converts a raw [duration] value to the equivalent using the [desiredUnit] */
    @JvmStatic
    public fun e(duration: Long, desiredUnit: DurationUnit): Long {
      return if (duration == s) {
        Long.MAX_VALUE
      } else if (duration == t) {
        Long.MIN_VALUE
      } else {
        // The shift is arithmetic, so negative durations keep their sign. For example, raw 2001 is
        // 1000 with the millisecond bit set.
        val value = duration shr 1
        val unit = if (duration and 1 != 0L) DurationUnit.MILLISECONDS else DurationUnit.NANOSECONDS
        desiredUnit.toTimeUnit().convert(value, unit.toTimeUnit())
      }
    }
  }
}
