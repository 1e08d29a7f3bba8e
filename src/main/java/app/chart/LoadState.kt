/*
 * Sealed load state whose error case carries an error code and retry callback.
 */
package app.chart

sealed class LoadState{
    class LoadStateError(val errorCode: String, val retry: () -> Unit): LoadState()
}
