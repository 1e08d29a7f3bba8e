/*
 * Returns the value of SdkLimits.cap(1000000) on API level R (30) or newer, and zero on older
 * releases.
 */
package app.platform

import android.os.Build

object SdkVersionGate {
    
    fun getSdkLimit(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CappedLimitProvider.getCappedLimit()
        } else {
            0
        }
    }
    
    private object CappedLimitProvider {
        fun getCappedLimit(): Int = SdkLimits.cap(1000000)
    }
}
