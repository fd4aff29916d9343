package com.norvalia.repace.core.exception

/**
 * What a failed request reports. NetworkFailure: no connection; NetworkSuccess: the server was
 * reached but the call failed; Error: the base of the HTTP failure types in app.network.error.
 */
sealed class Failure {
    object NetworkFailure : Failure()
    object NetworkSuccess : Failure()
    open class Error : Failure()
}
