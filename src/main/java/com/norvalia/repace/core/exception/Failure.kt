package com.norvalia.repace.core.exception

/**
 * What a failed request reports. NetworkFailure: no connection; NetworkSuccess: the network was
 * up but the call threw (a timeout, an unreadable answer), shown as a server error; Error: the base
 * of the HTTP failure types in app.network.error.
 */
sealed class Failure {
    object NetworkFailure : Failure()
    object NetworkSuccess : Failure()
    open class Error : Failure()
}
