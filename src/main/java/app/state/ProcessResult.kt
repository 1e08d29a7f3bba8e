/*
 * Processing outcome as four data-free singletons: None, Success, Error and OverloadError.
 */
package app.state

sealed class ProcessResult {
    data object None : ProcessResult()

    data object Success : ProcessResult()

    data object Error : ProcessResult()

    data object OverloadError : ProcessResult()
}
