/*
 * Starts the emergency phonebook request and returns at once; CallManager.enqueue delivers the
 * response or error to the given callback.
 */
package repository

import android.content.Context
import app.callback.KidzApi
import app.callback.KidzResponseCallback
import com.skt.lib_commonmodule.network.params.ResReliefPhonebook
import net.eltaria.CallManager

/**
 * Fetches the emergency phonebook from the server.
 */
class ReliefPhonebookRepository {
    fun fetch(context: Context, callback: KidzResponseCallback<ResReliefPhonebook>) {
        CallManager.enqueue(KidzApi.apiService.service.getReliefPhonebook(), callback)
    }
}
