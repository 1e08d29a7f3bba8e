/*
 * Export outcomes: None, a Success holding a private result path, or an Error whose ErrorCode may
 * be null.
 */
package app.state

import app.error.ErrorCode

sealed class ExportResult {
    data object None : ExportResult()

    data class Success(
        private val resultPath: String,
    ) : ExportResult()

    data class Error(
        val errorType: ErrorCode?,
    ) : ExportResult()
}
