/*
 * Collects error reports on the device, stores them locally and uploads them to a statistics host
 * chosen from the configured host string. A caller assembles an ErrorList with the nested Builder
 * and passes it to sendErrorList, which serializes it, inserts it into the database on an IO
 * coroutine and, on success, calls sendLogSilently. That method guards one shared senderJob in the
 * companion, so at most one read-and-send pass is pending at a time across instances. The pass
 * reads stored logs and hands them to sendLogs, whose delete callback clears the job and starts
 * another pass until the store yields no ids. The domain and senderJob live in the companion, so
 * every instance shares them and the most recently constructed instance decides the domain.
 */
package com.skt.tid.common

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import app.util2.CommonUtils
import app.util2.Logger
import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.data.DeviceInfo
import com.skt.tid.common.data.Error
import com.skt.tid.common.data.ErrorList
import com.skt.tid.common.data.Optional
import com.skt.tid.common.data.SdkInfo
import com.skt.tid.common.data.VersionInfo
import com.skt.tid.common.network.LoggerTransferTask
import com.skt.tid.common.repository.DatabaseManager
import callback.LoggerCallback
import callback.SupervisionLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TidAppEvents(private val context: Context, private val host: String) {

    companion object{
        /**
         * Written by every instance's init, so it reflects the host of the latest TidAppEvents; it
         * stays PROD until an instance exists.
         */
        private var domain:StatDomain = StatDomain.PROD
        val statDomain:StatDomain get() = domain
        @JvmStatic
        fun setDebugMode(enabled: Boolean){
            Logger.setEnabled(enabled)
        }

        /**
         * Non-null while a send pass is pending; it is read and written under the Companion lock,
         * so concurrent callers see at most one pass.
         */
        private var senderJob: Job? = null

    }

    enum class StatDomain(val url: String) {
        DEV("https://statlog-dev.example"),
        STG("https://statlog-stg.example"),
        PROD("https://statlog.example")
    }

    private var logTransferTask: LoggerTransferTask? = null

    private val databaseManager = DatabaseManager(context)
    init {
        // Branches are tested in order by substring, so a host such as "qa.dev.x" matches "dev."
        // and maps to DEV before STG is checked; a host containing none of the patterns, including
        // an empty one, maps to PROD.
        domain = when{
            host.contains("dev.") -> StatDomain.DEV
            host.contains("stg.") || host.contains("qa.") -> StatDomain.STG
            else -> StatDomain.PROD
        }
        Logger.verbose(Logger.tag, "statDomain:${domain.url}" )
    }

    /**
     * Locks the same Companion monitor as sendLogSilently, so clearing cannot interleave with the
     * running check; setting the field to null is what lets the next sendLogSilently start a new
     * pass.
     */
    private fun clearSenderJob(){
        synchronized(Companion) {
            senderJob?.apply {
                cancel()
                senderJob = null
            }
        }
    }

    /**
     * Serializes the selected batch to JSON and uploads it; the upload outcome triggers a delete
     * of stored rows, and only the delete result clears senderJob to end the pass.
     */
    private fun sendLogs(convertData: ConvertData) {
        val logList = CommonUtils.Helpers.toJsonString(convertData) ?: return

        val loggerCallback = object : SupervisionLog {
            override fun onResult(result: Int) {
                clearSenderJob()
                // A result of 1 means the sent rows were deleted, so a fresh pass picks up
                // whatever remains; this repeats until selectErrorLog returns no ids.
                if (result == 1) {
                    Logger.verbose(Logger.tag,"selected logs have been deleted. Retry send remain logs.")
                    sendLogSilently()
                } else {
                    Logger.verbose(Logger.tag,"send fail")
                }
            }
        }

        val landingLogCallback = object : LoggerCallback {
            override fun onSuccess() {
                // The ids become a comma-joined list, e.g. [3, 7, 9] gives "3,7,9", naming the
                // rows to delete; a null id list gives an empty string.
                val ids = convertData.id?.joinToString(",") ?: ""
                databaseManager.deleteErrorLogsByList(ids, loggerCallback)
            }
            override fun onFailure() {
                // On upload failure the delete still runs, with an empty id string, so
                // loggerCallback fires and the sender job is cleared.
                databaseManager.deleteErrorLogsByList("", loggerCallback)
            }
        }

        // The transfer task is created once per instance and reused for later batches.
        if (logTransferTask == null) {
            logTransferTask = LoggerTransferTask(context)
        }
        logTransferTask?.sendErrorLog(errorString = logList, callback = landingLogCallback)
    }

    /**
     * Null input is ignored and serialization errors are only logged; the insert runs in a new IO
     * coroutine not tied to any lifecycle, and a send is triggered only when insertErrorLog
     * returns a positive result.
     */
    fun sendErrorList(errorList: ErrorList?) {
        if (errorList == null) return
        try {
            CommonUtils.Helpers.toJsonString(errorList)?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    val result = databaseManager.insertErrorLog(it)
                    if (result > 0) {
                        // 데이터 입력에 성공한 경우 send 로직 실행
                        sendLogSilently()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.info(Logger.tag, e.message)
        }

    }

    fun sendLogSilently() {
        try {
            synchronized(Companion) {
                if (senderJob != null) {
                    Logger.verbose(Logger.tag,"senderLogJob is Running")
                    return
                }
                // Reads the stored logs off the main thread; the job stays registered until the
                // delete callback, the empty branch or a failure clears it.
                senderJob = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val data: ConvertData? = databaseManager.selectErrorLog()
                        val ids = data?.id
                        // Both a null result and an empty id list count as nothing to send, so the
                        // job is cleared here because no callback will do it.
                        if (data != null && !ids.isNullOrEmpty()) {
                            Logger.verbose(Logger.tag, "Total number of logs : ${ids.size}")
                            sendLogs(data)
                        } else {
                            Logger.verbose(Logger.tag,"No logs to send.")
                            clearSenderJob()
                        }
                    } catch (e: Exception) {
                        Logger.info(Logger.tag,e.message)
                        clearSenderJob()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.info(Logger.tag,e.message)
        }
    }

    /**
     * Code and subCode are fixed at construction; the other fields come from setters that skip
     * invalid input, so earlier values survive a rejected call.
     */
    class Builder(private val context: Context, private val code: String, private val subCode: String) {

        /**
         * Depth passed to getStackTraceSummary when a throwable has been attached.
         */
        private val stackDepth = 5
        private var sdkVersion: String = ""
        private var deviceId: String = ""
        private var deviceModel: String? = null
        private var osVersion: String? = null
        private var isRooted: Boolean? = false
        private var isEmulator: Boolean? = false
        private var inAppBrowser: String = ""
        private var inAppBrowserVersion: String = ""
        private var errorThrowable: Throwable? = null

        private var loginId: String? = null
        private var requestURI: String? = null
        private var fidoDeviceId: String? = null
        private var accessTokenInfo: String? = null
        private var requestData: String? = null

        fun setSdkVersion(sdkVersion: String) = apply {this.sdkVersion = sdkVersion}
        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }

        /**
         * A rejected value keeps the previous one: setLoginId("abc") followed by
         * setLoginId("null") leaves "abc".
         */
        fun setLoginId(loginId: String?) = apply { if (isValid(loginId)) { this.loginId = loginId } }
        fun setRequestURI(requestURI: String?) = apply { if (isValid(requestURI)) { this.requestURI = requestURI } }
        fun setFidoDeviceId(fidoDeviceId: String?) = apply { if (isValid(fidoDeviceId)) {this.fidoDeviceId = fidoDeviceId } }
        fun setAccessTokenInfo(accessTokenInfo: String?) = apply { if (isValid(accessTokenInfo)) { this.accessTokenInfo = accessTokenInfo } }
        fun setRequestData(requestData: String?) = apply { if (isValid(requestData)) { this.requestData = requestData } }

        fun setErrorThrowable(throwable: Throwable?) = apply { if (throwable != null) { this.errorThrowable = throwable } }

        fun setDeviceInfo(deviceModel: String?, osVersion: String?, isRooted: Boolean?, isEmulator: Boolean?) = apply {
            if (isValid(deviceModel)) { this.deviceModel = deviceModel }
            if (isValid(osVersion)) { this.osVersion = osVersion }
            if (isRooted != null) {this.isRooted = isRooted }
            if (isEmulator != null) { this.isEmulator = isEmulator }
        }

        /**
         * An invalid package name stores the marker "N" and takes the version from the current
         * system WebView package, or "" if none; otherwise the version is looked up for the named
         * package. For example setInAppBrowser(" ") sets inAppBrowser to "N".
         */
        fun setInAppBrowser(packageName: String?) = apply {
            if (isValid(packageName)) {
                this.inAppBrowser = packageName ?: ""
            } else {
                this.inAppBrowser = "N"
            }

            val version: String = when {
                this.inAppBrowser == "N" -> WebView.getCurrentWebViewPackage()?.versionName ?: ""
                else -> CommonUtils.Helpers.getAppVersionName(context,this.inAppBrowser)
            }

            this.inAppBrowserVersion = version
        }

        /**
         * Throws NullPointerException unless setDeviceInfo supplied a valid deviceModel and
         * osVersion, since both are unwrapped with !!; isRooted and isEmulator default to false.
         */
        fun build(): ErrorList {
            val errorItem: Error = Error(errorCode = code, errorSubCode = subCode)

            val pkg: String = context.packageName
            val appVersion: String = CommonUtils.Helpers.getAppVersionName(context, pkg)
            val version = VersionInfo(appVer = appVersion, sdkVer = sdkVersion)

            val sdk = SdkInfo(deviceModel = deviceModel!!, osVersion = osVersion!!, isRooted = isRooted!!, isEmulator =  isEmulator!!)

            val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no capabilities available, connectionType is null and the network type below
            // becomes an empty string.
            val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            val connectionType: String? = if(capabilities != null){
                // Order decides overlaps: a network with both VPN and cellular transports reports
                // "vpn"; any transport outside the four gives "else".
                when{
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                    else -> "else"
                }
            }else{
                null
            }
            val networkType = if(connectionType.isNullOrEmpty()){
                ""
            }else{
                connectionType
            }

            val device = DeviceInfo(deviceId = deviceId, networkType = networkType)

            // optional
            val optional = Optional()

            // Only non-null fields are copied into Optional, leaving its own defaults otherwise;
            // browser name and version are always copied, as empty strings if setInAppBrowser was
            // never called.
            errorThrowable?.let { optional.errorContent = CommonUtils.Helpers.getStackTraceSummary(it, stackDepth)}
            loginId?.let{ optional.loginId = it}
            requestURI?.let{ optional.requestURI = it}
            fidoDeviceId?.let{ optional.fidoDeviceId = it}
            accessTokenInfo?.let{  optional.accessTokenInfo = it }
            requestData?.let{optional.requestData = it}
            optional.browserPkgName = inAppBrowser
            optional.inAppBrowserVer = inAppBrowserVersion

            return ErrorList(
                error = errorItem,
                versionInfo = version,
                sdkInfo = sdk,
                deviceInfo = device,
                optional = optional
            )
        }

        fun isValid(param: String?): Boolean {
            // Rejects null, the literal "null" in any letter case, and blank strings: "NULL" and "
            // " give false, while " a " gives true and is stored untrimmed.
            return ((param != null) && (!param.equals("null", true)) && (param.trim().isNotEmpty()))
        }
    }
}
