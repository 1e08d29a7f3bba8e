package renroza.template

/**
 * A failed photo zone request as its error popup shows it: the message (the server's error code),
 * what the other button does (action), and the retry that the retry button runs.
 */
data class ErrorInfo(
    val message: String,
    val action: FinishAction,
    val retry: () -> Unit
)
