/*
 * Wrapper that hands out its content once: the first getContentIfNotHandled returns it and marks
 * it handled, and later calls return null.
 */
package app.ui.base

open class Event<out T>(val content: T) {

    var handled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
