/*
 * Sends error log text to the statistics domain and reports the outcome through a LoggerCallback.
 * sendErrorLog calls onFailure at once when there is no network; otherwise it launches uploadLog
 * on an IO coroutine. uploadLog gzips the text, POSTs it, reads the body from the success or error
 * stream, and parses it into ResponseData, whose success flag selects onSuccess or onFailure. I/O
 * and parse errors all end in onFailure, and the response stream is closed quietly in every case.
 */
package com.skt.tid.common.network

import android.content.Context

import androidx.annotation.Keep

import callback.LoggerCallback

import com.google.gson.Gson

import com.skt.tid.common.TidAppEvents

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException

import app.util2.CommonUtils
import app.util2.Logger

/**
 * 에러 로그를 서버로 전송하는 작업을 담당하는 클래스입니다.
 */
class LoggerTransferTask(private val context: Context) {
    /**
     * Uploads run on the IO dispatcher, off the caller's thread, and each sendErrorLog call
     * launches its own coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 에러 로그를 전송합니다.
     *
     * @param errorString 전송할 에러 로그 문자열
     * @param callback 전송 결과를 처리할 콜백
     */
    fun sendErrorLog(errorString: String, callback: LoggerCallback) {
        if (!CommonUtils.Helpers.isNetworkConnected(context)) {
            callback.onFailure()
            return
        }

        scope.launch {
            uploadLog(errorString, callback)
        }
    }

    @Keep
    private data class ResponseData(val success: Boolean)

    companion object {
        /**
         * 15 seconds gives 15000 ms, used for both the connect and read timeouts.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15).toInt()

        /**
         * 바이트 배열을 GZIP 압축합니다.
         *
         * @param bytes 압축할 바이트 배열
         * @return 압축된 바이트 배열
         */
        private fun compress(bytes: ByteArray): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // use closes the GZIP stream, which writes the gzip trailer, so toByteArray below must
            // run after this block.
            GZIPOutputStream(byteArrayOutputStream).use {
                it.write(bytes)
                it.flush()
            }
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * 로그를 서버로 업로드합니다.
         *
         * @param log 업로드할 로그
         * @param callback 업로드 결과를 처리할 콜백
         */
        fun uploadLog(log: String?, callback: LoggerCallback) {
            // A null or empty log returns without calling either callback method.
            if (log.isNullOrEmpty()) return

            var inputStream: InputStream? = null
            try {
                val requestURL = "${TidAppEvents.statDomain.url}/sdk/api/v10/sdk-error-log"
                Logger.verbose(Logger.tag, "requestURL:$requestURL")

                val url = URL(requestURL)
                val conn = (url.openConnection() as HttpURLConnection).apply {
                    connectTimeout = timeoutMillis
                    readTimeout = timeoutMillis
                    requestMethod = "POST"
                    instanceFollowRedirects = false
                    setRequestProperty("Accept", "application/json; charset=utf-8")
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    setRequestProperty("content-encoding", "gzip")
                    useCaches = false
                    doOutput = true
                }

                Logger.verbose(Logger.tag, "requestData:$log")

                val data = compress(log.toByteArray())
                // The declared length is the compressed size, so it must equal the bytes written
                // below.
                conn.setFixedLengthStreamingMode(data.size)
                val os = conn.outputStream
                try {
                    os.write(data)
                    os.flush()
                } finally {
                    // 스트림 닫기 실패는 무시합니다.
                    try {
                        os.close()
                    } catch (closeException: Exception) {
                    }
                }

                // Non-2xx responses read the error stream, which may be null; readStream's null
                // result then becomes an empty string.
                inputStream = if (conn.responseCode in 200..299) {
                    conn.inputStream
                } else {
                    conn.errorStream
                }

                val str: String = CommonUtils.Helpers.readStream(inputStream) ?: ""
                Logger.verbose(Logger.tag, "response:$str")

                try {
                    // An empty body makes Gson return null, and assigning it to the non-null type
                    // throws, so the failure reaches the catch below.
                    val responseData: ResponseData = Gson().fromJson(str, ResponseData::class.java)
                    if (responseData.success) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure()
                    }
                } catch (exception: Exception) {
                    // Wrapping parse failures in IOException routes them to the outer catch, which
                    // calls onFailure.
                    throw IOException(exception)
                }

            } catch (exception: IOException) {
                callback.onFailure()
            } catch (exception: JSONException) {
                callback.onFailure()
            } finally {
                // inputStream is still null if the request failed before a response was read.
                CommonUtils.Helpers.closeQuietly(inputStream)
            }
        }
    }
}
