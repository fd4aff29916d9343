/*
 * Wraps a message string as a distinct module-internal type.
 */
package messaging

internal data class Message(val message: String)
