/*
 * Stateless helpers reached through the companion object, each usable on its own with no call
 * order required. Failures in parsing, serializing and IP lookup turn into null or a fixed text
 * instead of thrown exceptions, while readStream lets IOException escape to its caller. Gson
 * errors are reported through Logger.info, which builds a message only once Logger has been
 * enabled. The only shared value is the fixed log tag.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.skt.tid.common.data.ErrorList
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date

class CommonUtils {
    companion object Helpers {
        fun isNetworkConnected(context: Context): Boolean {
            // Returns true as soon as the active network has a capabilities object; no particular
            // capability such as internet access is checked.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val currentNetwork = cm.activeNetwork
            if (currentNetwork != null) {
                val caps = cm.getNetworkCapabilities(currentNetwork)
                if (caps != null) {
                    return true
                }
            }

            return false
        }

        fun getAppVersionName(context: Context, packageName: String): String {
            try {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // An unknown package gives an empty string rather than an exception.
                return ""
            }
        }

        fun currentTimestamp(): String {
            // ZZZZZ prints the zone offset with a colon, such as +09:00, and the time is local. A
            // new formatter per call means no SimpleDateFormat instance is shared between threads.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
            return dateFormat.format(Date())
        }

        fun toJsonString(obj: Any?): String? {
            return try {
                val gson = Gson()
                gson.toJson(obj)
            } catch (e: Exception) {
                // Serialization errors are logged and mapped to null. Gson itself writes the text
                // "null" when obj is null, so callers may see either.
                Logger.info(TAG, e.message)

                null
            }
        }

        fun parseErrorList(jsonString: String): ErrorList? {
            return try {
                val gson = Gson()
                gson.fromJson(jsonString, ErrorList::class.java)
            } catch (e: Exception) {
                // Malformed JSON is logged and mapped to null instead of propagating.
                Logger.info(TAG, e.message)

                null
            }
        }

        fun getLocalIpAddress(): String {
            return try {
                // Any exception during enumeration gives the same fallback text as finding no
                // address.
                val interfaces = NetworkInterface.getNetworkInterfaces()
                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()
                    val addresses = networkInterface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        // IPv4만 반환
                        if (!address.isLoopbackAddress && address is Inet4Address) {
                            // The first non-loopback IPv4 address wins, in the order the system
                            // lists interfaces and addresses.
                            return address.hostAddress
                        }
                    }
                }
                "No IP Address"
            } catch (ex: Exception) {
                "No IP Address"
            }
        }

        fun getStackTraceSummary(e: Throwable, depth: Int): String {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            // trim removes the trailing newline, so split yields no empty last element.
            val stackTraceStr = sw.toString().trim()
            var traceSummary = ""
            val lines = stackTraceStr.split("\n")

            var i = 0
            // Keeps at most depth lines and joins them with no separator. For example, depth 2
            // gives the exception line followed directly by its first "at" frame, and depth 0 or
            // less gives an empty string.
            while (i < lines.size && i < depth) {
                traceSummary += lines[i]
                ++i
            }
            return traceSummary
        }

        @Throws(IOException::class)
        fun readStream(inputStream: InputStream?): String {
            if (inputStream == null) {
                // A null stream is reported as IOException, the same type a failed read throws.
                throw IOException("Input stream must not be null")
            }
            val reader: Reader = BufferedReader(InputStreamReader(inputStream))
            val buffer = CharArray(1024)
            val sb = StringBuilder()
            var number: Int
            // Reads 1024-char chunks until read returns -1, decoding with the default charset. The
            // reader is not closed here, so the caller still closes the stream, for example with
            // closeQuietly.
            while (reader.read(buffer).also { number = it } != -1) {
                sb.append(buffer, 0, number)
            }
            return sb.toString()
        }

        fun closeQuietly(closeable: InputStream?) {
            try {
                // A null argument is skipped and an IOException on close is swallowed, so this can
                // run in a finally block.
                closeable?.close()
            } catch (ioe: IOException) {
                // ignore
            }
        }

        private val TAG: String
            get() = "CommonUtils"
    }
}
