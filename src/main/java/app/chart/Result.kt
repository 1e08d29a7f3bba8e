/*
 * Sealed outcome where Fail holds an optional code and message, and Success holds a typed
 * response.
 */
package app.chart

sealed class Result<out T>{
    data class Fail(val errorCode: String?, val msg: Any?): Result<Nothing>()
    data class Success<T>(val response: T): Result<T>()
}
