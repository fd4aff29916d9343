/*
 * Holds launchSafely's error callback, which ignores every throwable.
 */
package app.base

internal val OnErrorHandler: (Throwable) -> Unit = {}
