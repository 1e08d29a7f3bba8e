package renroza.template

/**
 * A one-shot event of a photo zone screen: loading, an error to show in a dialog (with its retry),
 * an overloaded server, a dialog to close, a chosen category, or the colours that the editor lists.
 */
sealed class CategoryUiState {
    data object Loading : CategoryUiState()
    data object Dismiss : CategoryUiState()
    data object OverloadError : CategoryUiState()
    data class Error(val error: ErrorInfo) : CategoryUiState()
    data class Selected(val categoryId: String) : CategoryUiState()
    data class Success(val items: List<ColorItem>) : CategoryUiState()
}
