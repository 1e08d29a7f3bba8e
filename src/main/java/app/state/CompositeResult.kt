/*
 * Two-case outcome of compositing: Success with the composited image path, or Error.
 */
package app.state

sealed class CompositeResult {
    data class Success(
        val compositedImagePath: String,
    ) : CompositeResult()

    data object Error : CompositeResult()
}
