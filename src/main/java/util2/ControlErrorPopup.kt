package util2

/**
 * A failed request to show as the network error popup: the server's error code, what the close
 * button does and what the retry button does (usually the same request again).
 */
data class ControlErrorPopup(
    val code: String,
    val clickClose: () -> Unit,
    val clickRetry: () -> Unit
)
