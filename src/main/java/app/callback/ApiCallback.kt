/*
 * Adapts Retrofit callbacks to two abstract hooks. After delegating to NetCallback, a transport
 * failure reaches handleError with code "500" and the throwable's message or an empty string,
 * while a response is split by its status code.
 */
package app.callback

import net.eltaria.NetCallback
import retrofit2.Call
import retrofit2.Response

abstract class ApiCallback<T> : NetCallback<T>() {

    abstract fun handleError(code: String, message: String?)

    abstract fun handleSuccess(data: T?)

    override fun onFailure(
        call: Call<T>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        handleError("500", (t.message ?: ""))
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>
    ) {
        super.onResponse(call, response)
        val code = response.code().toString()
        if ("200" == code) {
            handleSuccess(response.body())
        } else {
            handleError(code, response.message())
        }
    }
}
