/*
 * Closed set of results, where only success carries a string value.
 */
package app.state

sealed class Outcome {
    data class Success(val idx: String) : Outcome()
    data object None : Outcome()
    data object Empty : Outcome()
    data object Error : Outcome()
    data object OverloadError : Outcome()
}
