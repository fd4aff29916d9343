package event

/**
 * A value for LiveData that is handled once: getContentIfNotHandled gives it the first time and
 * null after; peekContent gives it always.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
