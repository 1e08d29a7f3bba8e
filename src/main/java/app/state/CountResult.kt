/*
 * Counting outcome: None, Empty, or a Success whose count is private to it.
 */
package app.state

sealed class CountResult {
    data object None : CountResult()

    data class Success(
        private val count: Int,
    ) : CountResult()

    data object Empty : CountResult()
}
