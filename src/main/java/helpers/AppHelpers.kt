package helpers

object AppHelpers {
    /**
     * True for the AssertionError some Android versions throw from Socket.close() when the
     * socket was never connected: it has a cause and its message mentions "getsockname failed".
     */
    @JvmStatic
    fun isIgnorableSocketError(e: AssertionError): Boolean =
        e.cause != null && e.message?.contains("getsockname failed") == true
}
