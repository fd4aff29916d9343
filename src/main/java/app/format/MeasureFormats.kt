/*
 * Formats and converts user measurements for display and for the server, and decodes raw sensor
 * packets into detail records. Every unit-aware helper reads AppPreferences.getUnitSystem() on
 * each call and treats only the exact string "metric" as metric, so every other value takes the
 * imperial branch. The height and weight setters build SpannableStrings whose numbers are sized at
 * 15dp and unit labels at 12dp, both sized through dpToPx. buildMeasureDetail reads big-endian
 * byte pairs with bytesToUnsignedShort and parseRso2Value, and toJsonString serializes the record
 * it returns.
 */
package app.format

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.R
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.model.RepaceMeasureDetail
import com.norvalia.repace.model.ResBaseModel
import database.AppPreferences
import extensions.normalizeDistance
import fitness.ViewUtils
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import utils.toImperial

/**
 * Holds no state; every helper lives in the companion, so callers use
 * MeasureFormats.setHeightText(...) and the like without an instance.
 */
class MeasureFormats {

    /**
     * Each function here is stateless apart from the unit preference, so calls may come in any
     * order.
     */
    companion object Formatter {
        /**
         * Leaves the TextView unchanged when height is null or 0.0. Otherwise it shows "<n>  cm"
         * in metric, or "<ft>  ft  <in>  in" in any other unit system.
         */
        fun setHeightText(tvHeight: TextView, height: Double?) {
            val str1 = SpannableString("ft")
            val str2 = SpannableString("in")

            val sizeSpannableStr1 = AbsoluteSizeSpan(dpToPx(tvHeight.context, 12F).toInt())
            str1.setSpan(sizeSpannableStr1,
                0,
                str1.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            val sizeSpannableStr2 = AbsoluteSizeSpan(dpToPx(tvHeight.context, 12F).toInt())
            str2.setSpan(sizeSpannableStr2,
                0,
                str1.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // This return comes after the ft/in spans are built, so a missing height only wastes
            // those objects and never clears old text.
            if (height == null || height == 0.0) {
                return
            }

            if (AppPreferences.getUnitSystem() == "metric") {
                val strCm = SpannableString("cm")
                strCm.setSpan(AbsoluteSizeSpan(dpToPx(tvHeight.context, 12F).toInt()),
                    0,
                    strCm.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // In metric roundHeight only rounds, so a stored 175.6 shows as "176  cm".
                val strH = SpannableString(roundHeight(height).toString())
                strH.setSpan(AbsoluteSizeSpan(dpToPx(tvHeight.context, 15F).toInt()),
                    0,
                    strH.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tvHeight.text = TextUtils.concat(strH, "  ", strCm)
                return
            }

            // Trace for a stored 180: 180 * 0.032808 = 5.905, so floorH = 5, decimalH = 0.905, and
            // roundHeight gives round(10.86) = 11, which displays "5 ft 11 in".
            val h = this.convertHeight(height)

            val floorH = h.toInt()
            val decimalH = h - floorH
            val i = roundHeight(decimalH)

            var str: CharSequence? = null
            // A fraction of about 0.958 or more rounds to 12 inches, so it carries into the feet.
            // A stored 182 gives 5.971, which becomes 6 ft 0 in instead of "5 ft 12 in".
            if (i == 12) {
                val str3 = SpannableString((floorH + 1).toString())
                val sizeSpannableStr3 = AbsoluteSizeSpan(dpToPx(tvHeight.context, 15F).toInt())
                str3.setSpan(sizeSpannableStr3, 0, str3.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                val str33 = SpannableString("0")
                val sizeSpannableStr33 =
                    AbsoluteSizeSpan(dpToPx(tvHeight.context, 15F).toInt())
                str33.setSpan(sizeSpannableStr33,
                    0,
                    str33.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                str = TextUtils.concat(str3,
                    "  ",
                    str1,
                    "  ",
                    str33,
                    "  ",
                    str2)
            } else {
                val str31 = SpannableString(floorH.toString())
                val sizeSpannableStr31 =
                    AbsoluteSizeSpan(dpToPx(tvHeight.context, 15F).toInt())
                str31.setSpan(sizeSpannableStr31,
                    0,
                    str31.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                val str32 = SpannableString(roundHeight(decimalH).toString())
                val sizeSpannableStr32 =
                    AbsoluteSizeSpan(dpToPx(tvHeight.context, 15F).toInt())
                str32.setSpan(sizeSpannableStr32,
                    0,
                    str32.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                str = TextUtils.concat(str31,
                    "  ",
                    str1,
                    "  ",
                    str32,
                    "  ",
                    str2)
            }
            tvHeight.text = str
        }

        /**
         * Scales by densityDpi / 160 (DENSITY_DEFAULT). On a 480 dpi screen, 12dp becomes 36px and
         * 15dp becomes 45px. Callers truncate the result with toInt().
         */
        fun dpToPx(context: Context, dp: Float): Float {
            val dm = context.resources.displayMetrics
            return dp * (dm.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Returns the height unchanged in metric. Otherwise it multiplies by 0.032808, so 180
         * becomes 5.905. A null height gives 0.0 in either system.
         */
        fun convertHeight(height: Double?): Double {
            val unit = AppPreferences.getUnitSystem()
            var value = 0.0
            if (height != null) {
                value = when (unit) {
                    "metric" -> height
                    else -> height * 0.032808
                }
            }
            return value
        }

        /**
         * Reverses convertHeight by dividing by 0.032808 and then rounding with roundValue, so 6
         * becomes about 182.88 before rounding. A null height gives 0.0.
         */
        fun normalizeHeight(height: Int?): Double {
            val unit = AppPreferences.getUnitSystem()
            var value = 0.0
            if (height != null) {
                value = when (unit) {
                    "metric" -> this.roundValue(height.toDouble())
                    else -> this.roundValue(height / 0.032808)
                }
            }
            return value
        }

        /**
         * Works like normalizeHeight but divides by 0.3937 outside metric, so 10 becomes about
         * 25.4 before roundValue.
         */
        fun normalizeLength(length: Int?): Double {
            val unit = AppPreferences.getUnitSystem()
            var value = 0.0
            if (length != null) {
                value = when (unit) {
                    "metric" -> this.roundValue(length.toDouble())
                    else -> this.roundValue(length / 0.3937)
                }
            }

            return value
        }

        /**
         * The result depends on the unit system. In metric it rounds the value to a whole number.
         * Otherwise it treats the value as feet and returns round(value * 12), which setHeightText
         * uses on the fractional part to get inches.
         */
        fun roundHeight(height: Double?): Int {
            val unit = AppPreferences.getUnitSystem()
            var value = 0
            if (height != null) {
                value = when (unit) {
                    "metric" -> Math.round(height).toInt()
                    else -> Math.round(height * 12).toInt()
                }
            }

            return value
        }

        /**
         * Rounds in three passes: scaled by 1000, then 100, then 10, each passed through
         * ViewUtils.round and divided back. When ViewUtils.round returns a whole number, the
         * result keeps at most one decimal place.
         */
        fun roundValue(value: Double): Double {
            var round = ViewUtils.round(value * 1000)
            round /= 1000
            round = ViewUtils.round(round * 100)
            round /= 100
            round = ViewUtils.round(round * 10)
            round /= 10
            return round
        }

        /**
         * Metric returns the weight untouched and unrounded. Otherwise it divides by 2.205 and
         * rounds, so 154.35 becomes about 70.0. A null weight gives 0.0.
         */
        fun toKilograms(weight: Double?): Double {
            val unit = AppPreferences.getUnitSystem()
            var value = 0.0
            if (weight != null) {
                value = when (unit) {
                    "metric" -> weight
                    else -> this.roundValue(weight / 2.205)
                }
            }
            return value
        }

        /**
         * The mirror of toKilograms: outside metric it multiplies by 2.205 and rounds, so 70
         * becomes about 154.35 before roundValue.
         */
        fun toPounds(weight: Double?): Double {
            val unit = AppPreferences.getUnitSystem()
            var value = 0.0
            if (weight != null) {
                value = when (unit) {
                    "metric" -> weight
                    else -> this.roundValue(weight * 2.205)
                }
            }
            return value
        }

        /**
         * Expects the weight in the metric unit. The imperial branch converts it itself with the
         * same factor as toPounds, so callers must not pass an already converted value.
         */
        fun setWeightText(tvWeight: TextView, weight: Double?) {
            val unit = AppPreferences.getUnitSystem()
            if (weight != null) {
                if (unit == "metric") {
                    val str1 = SpannableString("kg")
                    val sizeSpannableStr1 = AbsoluteSizeSpan(dpToPx(tvWeight.context, 12F).toInt())
                    str1.setSpan(sizeSpannableStr1,
                        0,
                        str1.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    // The metric branch prints the Double as it is, with no rounding, so 70.0
                    // shows as "70.0 kg".
                    val w = weight.toString()
                    val strW = SpannableString(w)
                    val sizeSpannableStrW = AbsoluteSizeSpan(dpToPx(tvWeight.context, 15F).toInt())
                    strW.setSpan(sizeSpannableStrW,
                        0,
                        strW.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    tvWeight.text = TextUtils.concat(strW, " ", str1)
                } else {
                    val str1 = SpannableString("lbs")
                    val sizeSpannableStr1 = AbsoluteSizeSpan(dpToPx(tvWeight.context, 12F).toInt())
                    str1.setSpan(sizeSpannableStr1,
                        0,
                        str1.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    val w2 = this.roundValue(weight * 2.205).toString()
                    val strW = SpannableString(w2)
                    val sizeSpannableStrW = AbsoluteSizeSpan(dpToPx(tvWeight.context, 15F).toInt())
                    strW.setSpan(sizeSpannableStrW,
                        0,
                        strW.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    tvWeight.text = TextUtils.concat(strW, " ", str1)
                }
            } else {
                // A null weight writes plain "0.0" with no unit label and no size spans.
                tvWeight.text = "0.0"
            }
        }

        /*
        Parsing functions
         */
        fun <T> parseResponse(response: ResBaseModel, clazz: Class<T>): T? {
            // Returns null when success is false or null, and also when serializing or parsing
            // throws; in that case only the exception message is logged.
            val moshi = GsonBuilder().create()
            try {
                if (response.success == true) {
                    // Converts data to JSON and back so that the untyped data becomes an instance
                    // of clazz.
                    val json = moshi.toJson(response.data)
                    val item = moshi.fromJson(json, clazz)
                    return item as T
                }
            } catch (e: Exception) {
                Logger.error("fromResponse ${e.message}")
            }
            return null
        }

        /**
         * Needs at least two elements. Fewer throw an index exception, which this method does not
         * catch. Bytes 0x02, 0x9A give 666 / 10 = 66.6.
         */
        fun parseRso2Value(rso2Arr: ArrayList<Byte>): Double {
            val rso2 = bytesToUnsignedShort(byteArrayOf(rso2Arr[0],
                rso2Arr[1])).toDouble() / 10.0
            // Readings above 100 are capped: 0x03, 0xE9 gives 100.1, which becomes 100.0. Values
            // within range go through roundValue.
            return if (rso2 > 100.0) 100.0 else roundValue(rso2)
        }

        /*
        Formatting functions
         */
        fun formatPace(time: Long, speed: Double): String {
            // Divides by normalizeDistance() of speed. When that produces NaN or an infinity, the
            // isFinite checks below turn the output into "0’ 00’’".
            val time = time / speed.normalizeDistance()
            // Trace for a quotient of 5.5: floorTime = 330, seconds = 30, minutes = 5, hours = 0,
            // which gives "5’ 30’’".
            val floorTime = Math.floor(time * 60)
            val isFinite = floorTime.isFinite()
            val seconds = if (isFinite) Math.floor(floorTime % 3600 % 60).toLong() else 0L
            val minutes = if (isFinite) Math.floor(floorTime % 3600 / 60).toLong() else 0L
            // Despite its name, hours ends up as the total number of minutes (hours * 60 plus the
            // leftover minutes). That total is what the first field prints.
            val hours = (if (isFinite) Math.floor(floorTime / 3600).toLong() else 0L) * 60 + minutes
            // The minute field is capped at 99, but the seconds are still printed, so 125 minutes
            // 10 seconds shows "99’ 10’’".
            return String.format("%d\u2019 %02d\u2019\u2019",
                if (hours > 99L) 99L else hours,
                seconds)
        }

        /**
         * Only the exact string "imperial" converts speed through toImperial. Any other unit
         * passes speed through unchanged.
         */
        fun formatPaceWithUnit(time: Long, speed: Double, unit: String): String {
            var t = speed
            if (unit == "imperial") {
                t = toImperial(speed)
            }
            return formatPace(time, t)
        }

        /**
         * Parses with the device default time zone. SimpleDateFormat.parse reads only a leading
         * match, so text after the seconds, such as fractions or a zone suffix, is ignored. If the
         * input cannot be parsed or the pattern is invalid, the method logs the error and returns
         * "".
         */
        fun formatSqlDate(sqlDate: String, pattern: String): String {
            val locale: Locale = Locale.getDefault()
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val date = inputFormat.parse(sqlDate)
                val outputFormat = SimpleDateFormat(pattern, locale)
                outputFormat.format(date)
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }

        /**
         * Same parsing as formatSqlDate, but the caller may choose the locale. The default output
         * pattern "MMM dd, yyyy" uses a month abbreviation.
         */
        fun formatSqlDateWithDefaults(sqlDate: String,
            formatPattern: String = "MMM dd, yyyy",
            locale: Locale = Locale.getDefault()): String {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val date = inputFormat.parse(sqlDate)
                val outputFormat = SimpleDateFormat(formatPattern, locale)
                outputFormat.format(date)
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }

        /**
         * Expects a date-only string. Kotlin's uppercase() uses the root locale, so month names
         * come out in capitals. Any failure returns "".
         */
        fun formatDateUpper(date: String, format: String): String {
            val locale: Locale = Locale.getDefault()
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                val date = inputFormat.parse(date)
                val outputFormat = SimpleDateFormat(format, locale)
                val formattedDate = outputFormat.format(date)
                formattedDate.uppercase()
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }

        /**
         * Not wrapped in a try, so an invalid pattern throws IllegalArgumentException to the
         * caller. Use formatDateSafe where the pattern may be bad.
         */
        fun formatDate(date: Date, format: String): String {
            val locale: Locale = Locale.getDefault()
            val outputFormat = SimpleDateFormat(format, locale)
            return outputFormat.format(date)
        }

        /**
         * An invalid pattern here returns "" and logs the error instead of throwing.
         */
        fun formatDateSafe(date: Date, format: String): String {
            val locale: Locale = Locale.getDefault()
            return try {
                val outputFormat = SimpleDateFormat(format, locale)
                outputFormat.format(date)
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }

        /**
         * Output uses "M/d" without zero padding, so single-digit months and days print with one
         * digit. A parse failure returns "".
         */
        fun formatMonthDay(date: String): String {
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                val date = inputFormat.parse(date)
                val outputFormat = SimpleDateFormat("M/d")
                outputFormat.format(date)
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }

        // Big-endian unsigned 16-bit value from the first two bytes
        fun bytesToUnsignedShort(bytes: ByteArray): Int {
            // Masking each byte with 0xff stops negative bytes from sign-extending, so 0xFF, 0x10
            // gives 65296 and not a negative number. Only indexes 0 and 1 are read.
            return (bytes[1].toInt() and 0xff) or ((bytes[0].toInt() and 0xff) shl 8)
        }

        /**
         * Null, empty or unparseable input gives 0. A birthdate in the future gives a negative
         * age.
         */
        fun calculateAge(birthdate: String?): Long {
            if (!birthdate.isNullOrEmpty()) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    calendar.add(Calendar.HOUR, 24)
                    // Formats the current time and parses it back so both instants use the same
                    // pattern, which drops the milliseconds.
                    val today = sdf.format(Date())
                    val date1 = sdf.parse(birthdate)
                    val date2 = sdf.parse(today)
                    val timeInMilliseconds = date2.time - date1.time
                    // Whole days divided by 365 with integer division, so 3650 days gives 10 and
                    // 3649 days gives 9.
                    return (TimeUnit.MILLISECONDS.toDays(timeInMilliseconds)) / 365 // Convertir a años
                } catch (e: Exception) {
                    return 0L
                }
            } else {
                return 0L
            }
        }

        /**
         * A null name, or a trimmed length outside 2..10, returns false.
         */
        fun isValidName(name: String?): Boolean {
            val range = 2..10
            val length = name?.trim()?.length
            if (length != null && length in range) {
                // The character class includes a space, and it is matched against the untrimmed
                // name. So any space fails, even a leading or trailing one that the length check
                // ignored.
                val pattern = Pattern.compile("[ !@#\$%^&*(),.?\":{}|<>]")
                val matcher = pattern.matcher(name)
                if (matcher.find()) {
                    return false
                }
            } else {
                return false
            }
            return true
        }

        /**
         * If parsing fails, it returns a Calendar set to the current moment. Callers cannot tell
         * that result apart from a real parse of today's date.
         */
        fun parseSqlDateToCalendar(sqlDate: String): Calendar {
            return try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = sdf.parse(sqlDate)

                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar
            } catch (e: Exception) {
                Calendar.getInstance()
            }
        }

        /**
         * Matching is exact and case-sensitive, so "Male" or any other value gives "".
         */
        fun genderLabel(context: Context, gender: String): String {
            return when (gender) {
                "male" -> context.getString(R.string.male)
                "female" -> context.getString(R.string.female)
                "other" -> context.getString(R.string.other)
                else -> ""
            }
        }

        /**
         * Every field is read with !!, so a null sequence, channel, rSO2, accel, gyro or data
         * field throws NullPointerException. The arrays also need enough bytes: 4 for sequence, 8
         * for each channel (four values), 6 for accel and gyro (three values each) and 2 for rSO2.
         */
        fun buildMeasureDetail(data: RepaceMeasure): RepaceMeasureDetail {
            val sequence = byteArrayOf(data.sequence!![0],
                data.sequence!![1],
                data.sequence!![2],
                data.sequence!![3])
            // Big-endian 32-bit sequence number
            val sequenceNumber = ((sequence[0].toInt() and 0xff) shl 24) or
                ((sequence[1].toInt() and 0xff) shl 16) or
                ((sequence[2].toInt() and 0xff) shl 8) or
                (sequence[3].toInt() and 0xff)
            // The arguments are positional, so their order must match the RepaceMeasureDetail
            // constructor. The sequence number fills the first two slots, and eight zeros sit
            // between channel4 and the rSO2 value.
            return RepaceMeasureDetail(
                sequenceNumber,
                sequenceNumber,
                bytesToUnsignedShort(byteArrayOf(data.channel1!![0],
                    data.channel1!![1])),
                bytesToUnsignedShort(byteArrayOf(data.channel1!![2],
                    data.channel1!![3])),
                bytesToUnsignedShort(byteArrayOf(data.channel1!![4],
                    data.channel1!![5])),
                bytesToUnsignedShort(byteArrayOf(data.channel1!![6],
                    data.channel1!![7])),
                bytesToUnsignedShort(byteArrayOf(data.channel2!![0],
                    data.channel2!![1])),
                bytesToUnsignedShort(byteArrayOf(data.channel2!![2],
                    data.channel2!![3])),
                bytesToUnsignedShort(byteArrayOf(data.channel2!![4],
                    data.channel2!![5])),
                bytesToUnsignedShort(byteArrayOf(data.channel2!![6],
                    data.channel2!![7])),
                bytesToUnsignedShort(byteArrayOf(data.channel3!![0],
                    data.channel3!![1])),
                bytesToUnsignedShort(byteArrayOf(data.channel3!![2],
                    data.channel3!![3])),
                bytesToUnsignedShort(byteArrayOf(data.channel3!![4],
                    data.channel3!![5])),
                bytesToUnsignedShort(byteArrayOf(data.channel3!![6],
                    data.channel3!![7])),
                bytesToUnsignedShort(byteArrayOf(data.channel4!![0],
                    data.channel4!![1])),
                bytesToUnsignedShort(byteArrayOf(data.channel4!![2],
                    data.channel4!![3])),
                bytesToUnsignedShort(byteArrayOf(data.channel4!![4],
                    data.channel4!![5])),
                bytesToUnsignedShort(byteArrayOf(data.channel4!![6],
                    data.channel4!![7])),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                parseRso2Value(data.rSO2!!),
                bytesToUnsignedShort(byteArrayOf(data.accel!![0],
                    data.accel!![1])),
                bytesToUnsignedShort(byteArrayOf(data.accel!![2],
                    data.accel!![3])),
                bytesToUnsignedShort(byteArrayOf(data.accel!![4],
                    data.accel!![5])),
                bytesToUnsignedShort(byteArrayOf(data.gyro!![0],
                    data.gyro!![1])),
                bytesToUnsignedShort(byteArrayOf(data.gyro!![2],
                    data.gyro!![3])),
                bytesToUnsignedShort(byteArrayOf(data.gyro!![4],
                    data.gyro!![5])),
                data.data!!.toList().joinToString(" ") { "%02X".format(it) },
                data.stage
            )
        }

        /**
         * Gson's default serializer throws IllegalArgumentException on NaN or infinite doubles.
         * The catch retries with serializeSpecialFloatingPointValues enabled so that such records
         * still produce JSON.
         */
        fun toJsonString(measureDetail: RepaceMeasureDetail): String {
            return try {
                val gson = Gson()
                gson.toJson(measureDetail)
            } catch (e: Exception) {
                val moshi = GsonBuilder()
                moshi.serializeSpecialFloatingPointValues().create().toJson(measureDetail)
            }
        }
    }
}
