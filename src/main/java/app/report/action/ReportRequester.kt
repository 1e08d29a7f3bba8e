/*
 * Wraps KidzApi calls, each on a fresh KidzApi built from the given context, and saves an image to
 * the gallery once storage permission is granted.
 */
package app.report.action

import android.app.Activity
import android.content.Context
import android.os.Build
import api.KidzApi
import app.callback.ApiCallback
import app.callback.KidzResponseCallback
import app.emoticon.EmoticonDetail
import app.emoticon.EmoticonListResponse
import app.storage.FileManager
import okhttp3.ResponseBody
import app.emoticon.SnowCompositeParams
import app.emoticon.CustomEmoticonParams
import app.emoticon.EmoticonCategoryParams
import util2.PermissionManager

class ReportRequester {
    
    suspend fun requestUsageList(context: Context, request: EmoticonCategoryParams, callback: KidzResponseCallback<EmoticonListResponse>){
        KidzApi(context).getEmoticonCategories(request, callback)
    }

    suspend fun requestDailyLimit(context: Context, client: SnowCompositeParams, callback: ApiCallback<ResponseBody>){
        KidzApi(context).sendSnowComposite(client, callback)
    }

    suspend fun requestAppRating(context: Context, item: CustomEmoticonParams, callback: KidzResponseCallback<EmoticonDetail>){
        KidzApi(context).addCustomEmoticon(item, callback)
    }

    /**
     * The context must be an Activity or the cast throws. The result reflects only the permission
     * check with request code 1002: on Android Q and later the image goes to MediaStore under a
     * current-time .jpg name and the name argument is unused, while older versions pass dir and
     * name to FileManager.copyFile.
     */
    suspend fun saveImageToGallery(context: Context, dir: String, name: String, cRelativePath: String, cMediaType: String): Boolean {
        return if (PermissionManager.requestStoragePermission(context as Activity, 1002)) {
            // 갤러리에 저장

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileManager.saveToMediaStore(context, "${System.currentTimeMillis()}.jpg", dir, cRelativePath, cMediaType)
            } else {
                FileManager.copyFile(dir, name)
            }

            true
        } else {
            false
        }
    }
}
