/*
 * Holds the app's server endpoints, push topic and user type as process-wide state in the
 * companion object, all filled in by configure(context). configure first picks one of two
 * hard-coded default sets by comparing the package name, then lets each non-empty field of the
 * fetched server info override its matching value, and finally logs the result. The lateinit
 * properties throw if read before configure has run, so it must be called before any of them is
 * used. userType alone starts with a default and changes only when the fetched info supplies a
 * non-empty value.
 */
package api

import android.content.Context
import com.skt.lib_commonmodule.util.ServerInfoFetcher
import util2.ZemCrashlyticsLog

class ServerConfig {

    companion object Settings {
        lateinit var apiServer: String
        lateinit var locationServer: String
        lateinit var neisServer: String
        private lateinit var pushTopic: String
        /**
         * Unlike the lateinit fields, this has a default, so it can be read before configure runs.
         */
        @JvmField
        var userType: String = "R"


        fun configure(context: Context) {
            // Only an exact package-name match takes the first set; every other package gets the
            // second set, which differs in port and push topic.
            if (context.packageName == "com.skt.tjunior") {
                apiServer = "https://api.service.example:444/TJunior"
                locationServer = "https://loc.service.example:444/TJunior"
                neisServer = "https://open.neis.go.kr"
                pushTopic = "cookizchild"
            } else {
                apiServer = "https://api.service.example:8444/TJunior"
                locationServer = "https://loc.service.example:8444/TJunior"
                neisServer = "https://open.neis.go.kr"
                pushTopic = "cookizparent"
            }

            // 서버 정보에 값이 있으면 기본값을 덮어씀
            val envurl =  ServerInfoFetcher.fetchServerInfo(context)
            // A null result keeps the defaults. Each field is overridden on its own, so an empty
            // string leaves that one value at its default.
            envurl?.let {
                if(it.serverApi.isNotEmpty()) {
                    apiServer = it.serverApi
                }

                if(it.locationApi.isNotEmpty()) {
                    locationServer = it.locationApi
                }

                if(it.schoolNews.isNotEmpty()) {
                    neisServer = it.schoolNews
                }

                if(it.push.isNotEmpty()) {
                    pushTopic = it.push
                }

                if(it.userType.isNotEmpty()) {
                    userType = it.userType
                }
            }
            // pushTopic is private, and this log line is its only read inside the class.
            ZemCrashlyticsLog.logDebug("ServerConfig", "[[[ TJunior Server Setting info ]]]\n[[[ API SERVER : $apiServer ]]]\n[[[ LOCATION SERVER : $locationServer ]]]\n[[[ SCHOOL NEWS SERVER : $neisServer ]]]\n[[[ PUSH TOPIC SERVER : $pushTopic ]]]\n")
        }
    }

}
