/*
 * Wraps a tag string as a distinct module-internal type.
 */
package messaging

internal data class Tag(val tag: String)
