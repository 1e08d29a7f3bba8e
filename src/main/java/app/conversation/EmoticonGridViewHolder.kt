/*
 * Draws one emoticon grid cell and decides what a tap on it does, based on the item's runtime
 * type. bindItem chooses an image source and builds a click action for EmoticonEntry,
 * CategoryEmoticonItem or CustomEmoticonItem, then attaches that action to the container. The
 * companion's static helpers do the loading and the listener calls. Category items report a tap
 * through onNavigate and entries through onResult. Custom items use onNavigate, except the "ADD"
 * placeholder, which uses onSelectItem with a mode resolved from the emoticon type.
 */
package app.conversation

import android.app.Activity
import android.view.View
import api.ImageLoader
import analytics.Analytics
import app.binding.EmoticonBaseBinding
import app.emoticon2.CategoryEmoticonItem
import app.emoticon2.CustomEmoticonItem
import app.emoticon2.EmoticonEntry
import app.emoticon2.EmoticonItem
import app.listener.ActionListener
import app.toast.UiHelper
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode
import java.io.IOException

/**
 * 그리드 뷰(GridView)를 구성하는 뷰홀더입니다.
 *
 */
class EmoticonGridViewHolder(private val binding: EmoticonBaseBinding) {

    private val context = binding.root.context

    companion object {

        /**
         * Casts to CategoryEmoticonItem and loads its thumbnailUrl. The holder's context must be
         * an Activity.
         */
        private fun loadBasicImage(holder: EmoticonGridViewHolder, item: EmoticonItem) {

            ImageLoader.getInstance(holder.context).loadActivityImage(
                holder.context as Activity,
                (item as CategoryEmoticonItem).thumbnailUrl, holder.binding.emoticonImage,
                app.res.DrawableRes.pc_ic_tk_emo_fail)
        }

        private fun invokeListenerWithItem(listener: ActionListener, item: EmoticonItem) {

            listener.onResult(item as EmoticonEntry)
        }

        @JvmStatic fun invokeEnteredListener(listener: ActionListener, item: EmoticonItem) {
            invokeListenerWithItem(listener, item)
        }

        @JvmStatic fun invokeClickAction(action: () -> Unit, view: View) {
            runClickAction(action, view)
        }

        private fun runClickAction(action: () -> Unit, view: View) {
            action.invoke()
        }

        private fun notifyEmoticonSelected(listener: ActionListener, item: EmoticonItem) {

            (item as CategoryEmoticonItem).apply {
                listener.onNavigate(emoticonType, imageIdx, imageUrl)
            }
        }

        @JvmStatic fun invokeEmoticonListener(listener: ActionListener, item: EmoticonItem) {
            notifyEmoticonSelected(listener, item)
        }

        /**
         * An imageUrl of "ADD" marks the placeholder cell that starts creation: tapping it logs an
         * analytics event and opens the matching mode. Any other custom item is reported like a
         * normal selection.
         */
        private fun handleItemClick(item: EmoticonItem, holder: EmoticonGridViewHolder, listener: ActionListener) {
            (item as CustomEmoticonItem).apply {
                if (imageUrl == "ADD") {
                    Analytics.logEvent("TK_Emoticon_Create_Click_${item.emoticonType}")
                    holder.resolveTypeByCode(emoticonType)?.let {
                        listener.onSelectItem(it)
                    }
                }
                else {
                    listener.onNavigate(emoticonType, imageIdx, imageUrl)
                }
            }
        }

        @JvmStatic fun applyItemAction(holder: EmoticonGridViewHolder, item: EmoticonItem) {
            loadBasicImage(holder, item)
        }

        @JvmStatic fun handleAddItem(item: EmoticonItem, holder: EmoticonGridViewHolder, listener: ActionListener) {
            handleItemClick(item, holder, listener)
        }
    }

    /**
     * Unknown codes give null, so a placeholder tap still logs its event but calls no listener.
     */
    private fun resolveTypeByCode(code: String): FensaRenViewMode? {

        return when (code) {
            "C001" -> FensaRenViewMode.ZemCon
            "C002" -> FensaRenViewMode.NewZemCon
            "C003" -> FensaRenViewMode.ZemFilter
            else -> null
        }
    }

    /**
     * Only IOException is caught and shown to the user as a long toast; other exceptions pass on
     * to the caller.
     */
    private fun runWithErrorHandling(action: () -> Unit) {

        try { action.invoke() }
        catch (e: IOException) {

            UiHelper.showLongToastRes(context, app.res.StringRes.talk_img_load_fail)
            e.printStackTrace()
        }
    }

    fun bindItem(item: EmoticonItem, listener: ActionListener) {

        val action: () -> Unit

        when (item) {
            is EmoticonEntry -> {

                action = {
                    invokeEnteredListener(listener, item)
                }

                // Entries load by resourceUrl through the common-module ImageLoader, not the
                // Activity-bound loader used for the other types.
                com.skt.lib_commonmodule.util.ImageLoader.loadImageWithSize(binding.emoticonImage, item.resourceUrl, app.res.DrawableRes.pc_ic_tk_emo_fail)
            }
            is CategoryEmoticonItem -> {

                runWithErrorHandling {
                    applyItemAction(this, item)
                }

                action = {
                    invokeEmoticonListener(listener, item)
                }
            }
            is CustomEmoticonItem -> {

                action = {
                    handleAddItem(item, this, listener)
                }

                // The placeholder clears any image left from a recycled cell and shows the add
                // selector as its background. Real items reset that background to 0 before
                // loading, so a reused cell does not keep the add icon.
                if (item.imageUrl == "ADD") {
                    binding.emoticonImage.setImageDrawable(null)
                    binding.emoticonImage.setBackgroundResource(app.res.DrawableRes.pc_ic_tk_emoji_add_selector)
                } else {
                    binding.emoticonImage.setBackgroundResource(0)
                    ImageLoader.getInstance(context)
                        .loadActivityImage(context as Activity, item.imageUrl, binding.emoticonImage,
                            app.res.DrawableRes.pc_ic_tk_emo_fail)
                }
            }
            else -> return
        }

        // Items of any other type return before reaching this line, so their cell keeps whatever
        // click listener an earlier binding set.
        binding.emoticonContainer.setOnClickListener { view ->
            invokeClickAction(action, view)
        }
    }
}
