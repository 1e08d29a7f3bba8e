/*
 * Binds one editable custom emoticon row: it wires the checkbox to the callback supplied by the
 * adapter and loads the emoticon image into the icon view, with a fallback drawable on failure.
 * The static onCheckedChanged entry point forwards through invokeCheckAction, which hands the
 * item's imageIdx and the checked flag to the callback.
 */
package app.conversation

import android.app.Activity
import android.content.Context
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import api.ImageLoader
import app.binding.EmoticonItemBaseBinding
import app.emoticon2.CustomEmoticonItem

/**
 * 커스텀 이모티콘 편집 뷰홀더입니다.
 *
 */
class EmoticonEditViewHolder(private val context: Context,
                             private val binding: EmoticonItemBaseBinding): RecyclerView.ViewHolder(binding.root) {

    companion object {

        private fun invokeCheckAction(checkAction: (String, Boolean) -> Unit,
                                      item: CustomEmoticonItem,
                                      buttonView: CompoundButton?,
                                      isChecked: Boolean) {
            checkAction.invoke(item.imageIdx, isChecked)
        }

        @JvmStatic fun onCheckedChanged(checkAction: (String, Boolean) -> Unit,
                                        item: CustomEmoticonItem,
                                        buttonView: CompoundButton?,
                                        isChecked: Boolean) {
            invokeCheckAction(checkAction, item, buttonView, isChecked)
        }
    }

    fun bind(item: CustomEmoticonItem, checkAction: (String, Boolean) -> Unit) {

        with(binding) {

            // A recycled row gets a fresh listener that captures its new item, replacing the one
            // from its previous binding.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(checkAction, item, buttonView, isChecked)
            }

            // The context is cast to Activity, so the holder must be created with an Activity
            // context or this throws ClassCastException.
            ImageLoader.getInstance(context).loadActivityImage(context as Activity, item.imageUrl, emoticonIcon,
                app.res.DrawableRes.pc_ic_tk_emo_fail)
        }
    }
}
