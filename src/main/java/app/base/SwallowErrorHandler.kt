/*
 * Holds delayAndRun's default error callback, which ignores every throwable.
 */
package app.base

internal val SwallowErrorHandler: (Throwable) -> Unit = {}
