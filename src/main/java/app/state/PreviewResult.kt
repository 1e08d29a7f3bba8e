/*
 * Two-case preview outcome: Success with a composited image path, or Error.
 */
package app.state

sealed class PreviewResult {
    data class Success(
        val compositedImagePath: String,
    ) : PreviewResult()

    data object Error : PreviewResult()
}
