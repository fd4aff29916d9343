/*
 * Top-level helpers that map small integer codes and enum-style names to values, join strings, and
 * wrap Mapbox, AWS region and Gson calls. They keep no state; the two name converters and
 * getErrorMessageRes throw on unlisted input, while getStatusName falls back to text.
 */
package app.helpers

import com.amazonaws.regions.Region
import com.google.gson.JsonElement
import com.mapbox.bindgen.RecordUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.norvalia.repace.R

import java.util.ArrayList

/** Expression 빌더 생성 */
fun createExpressionBuilder(name: String, expressions: Array<Expression>, key: String) =
    Expression.ExpressionBuilder(key)

/** Region 생성 후 목록에 추가 */
fun addRegion(regionName: String, domain: String, list: ArrayList<Region>) =
    Region.getRegion(regionName).also { list.add(it) }

/** JSON 숫자 필드를 Double로 파싱 */
fun parseDouble(element: JsonElement, key: String) = element.asString.toDouble()

/** 레이어별 예외 메시지를 StringBuilder에 추가 */
fun appendLayerError(layer: SymbolLayer, builder: StringBuilder, separator: String, exception: RuntimeException, suffix: String): String {
    // Appends layerId, separator, exception message and suffix in that order; a null message is
    // written as the text "null" by StringBuilder.
    builder.append(layer.layerId).append(separator).append(exception.message).append(suffix)
    return layer.layerId
}

/** 문자열 + 정수 결합 */
fun concatWithInt(prefix: String, value: Int, suffix: String) =
    StringBuilder(prefix).append(value).append(suffix).toString()

/** 3파트 문자열 결합 */
fun concatStrings(first: String, second: String, third: String) =
    StringBuilder(first).append(second).append(third).toString()

/** 오류 코드를 에러 메시지 리소스로 매핑 */
fun getErrorMessageRes(code: Int) =
    when (code) {
        // Codes 1 to 3 map to string resources; any other code, including 0, throws
        // NullPointerException.
        1 -> R.string.failure_exception
        2 -> R.string.password_is_not_matched_dialog_content
        3 -> R.string.change_same_password_dialog_content
        else -> throw NullPointerException()
    }

/** 상태 코드를 이름 문자열로 매핑 */
fun getStatusName(code: Int) =
    when (code) {
        // An unknown code does not throw here: 4 yields the four-letter text "null", not a Kotlin
        // null.
        1 -> "OK"
        2 -> "BAD_CONFIG"
        3 -> "AUTH_ERROR"
        else -> "null"
    }

/** Double 필드를 StringBuilder에 추가 */
fun appendDoubleField(value: Double, builder: StringBuilder, suffix: String) {
    builder.append(RecordUtils.fieldToString(value)).append(suffix)
}

/** Compaction 상수 이름을 순번으로 변환 */
fun compactionFromName(name: String?): Int {
    // A null name fails with NullPointerException before the when is reached.
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Matching is exact and case-sensitive: "AUTO" gives 1, "auto" throws
    // IllegalArgumentException.
    return when (name) {
        "AUTO" -> 1
        "TEXT" -> 2
        "BYTE" -> 3
        "NUMERIC" -> 4
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name)
    }
}

/** ResponseCode 상수 이름을 순번으로 변환 */
fun responseCodeFromName(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    // Same contract as compactionFromName: "E_46" gives 3, anything else throws.
    return when (name) {
        "E_00" -> 1
        "E_42" -> 2
        "E_46" -> 3
        else -> throw IllegalArgumentException("No enum constant com.norvalia.repace.core.enums.ResponseCode." + name)
    }
}
