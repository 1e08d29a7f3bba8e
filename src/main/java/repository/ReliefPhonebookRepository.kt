package repository

import android.content.Context
import app.callback.ApiClient
import app.callback.KidzResponseCallback
import com.skt.lib_commonmodule.network.params.ResReliefPhonebook
import net.eltaria.CallManager

/**
 * Fetches the emergency phonebook from the server.
 */
class ReliefPhonebookRepository {
    fun fetch(context: Context, callback: KidzResponseCallback<ResReliefPhonebook>) {
        CallManager.enqueue(ApiClient.UserApi.service.getReliefPhonebook(), callback)
    }
}
