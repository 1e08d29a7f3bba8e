package util2

/**
 * A value that LiveData hands on to be used once: getContentIfNotHandled gives it the first time
 * and null after that; peekContent always gives it.
 */
open class OneShotEvent<out T>(private val data: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            data
        }
    }

    fun peekContent(): T = data
}
