/*
 * Small helpers for building strings, formatting messages, adding JSON properties and parsing
 * Mapbox visibility, plus a loader for the Android main dispatcher factory.
 */
@file:JvmName("UtilKt")

package util

import com.google.gson.JsonObject
import com.mapbox.bindgen.RecordUtils
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import java.util.Locale
import java.util.ServiceConfigurationError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Upper-cases text in locale, replaces each from char with to, then looks up the Visibility
 * constant by exact name; "none" gives NONE, and an unknown name makes valueOf throw
 * IllegalArgumentException.
 */
fun parseVisibility(
    source: String,
    sourceLocale: Locale,
    text: String,
    locale: Locale,
    name: String,
    from: Char,
    to: Char
): Visibility =
    text.uppercase(locale).replace(from, to)
        .let(Visibility::valueOf)

/**
 * Returns the whole builder content, not just the appended part; builder "a" with 3 and "x" yields
 * "a3x".
 */
fun appendIntAndText(builder: StringBuilder, number: Int, text: String): String =
    builder.apply {
        append(number)
        append(text)
    }.toString()

/**
 * Formats with the first count args; copyOf pads with nulls when count exceeds args.size and drops
 * the extra args when it is smaller.
 */
fun formatMessage(
    args: Array<Any?>,
    count: Int,
    format: String,
    name: String
): String = String.format(format, *args.copyOf(count))

@OptIn(InternalCoroutinesApi::class)
fun loadProviders(): Iterator<MainDispatcherFactory> {
    return try {
        // Creates the factory by reflection and returns it as a one-element iterator.
        listOf(Class.forName("kotlinx.coroutines.android.AndroidDispatcherFactory").getDeclaredConstructor().newInstance() as MainDispatcherFactory).iterator()
    } catch (throwable: Throwable) {
        // Any failure, such as a missing class, is rethrown as ServiceConfigurationError that
        // keeps the cause.
        throw ServiceConfigurationError(throwable.message, throwable)
    }
}

fun addDoubleProperty(value: Double, json: JsonObject, name: String) {
    json.addProperty(name, value)
}

fun fail(value: Any?): Nothing {
    // Always throws a NullPointerException with no message, whatever value is.
    throw NullPointerException()
}

fun appendRecordField(field: String, builder: StringBuilder, suffix: String) {
    builder.append(RecordUtils.fieldToString(field))
        .append(suffix)
}

fun appendLabeledDouble(builder: StringBuilder, label: String, value: Double, suffix: String) {
    builder.append(label)
        .append(value)
        .append(suffix)
}
