/*
 * Binds one SelectTemplateItem into a rounded image item and forwards its clicks. The pager's
 * listener runs first and updates selection across pages, and after it the item's own onClick
 * receives its templateImage.
 */
package app.renroza

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RoundImageItemBinding
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import renroza.template.SelectTemplateItem
import app.res.DrawableRes

class PhotoViewHolder(private val binding: RoundImageItemBinding) : 
    RecyclerView.ViewHolder(binding.root) {
    
    private fun setSelectedBackground(selected: Boolean) {
        val bg = if (selected) {
            DrawableRes.bg_make_template_emoticon_selected
        } else {
            DrawableRes.bg_make_template_emoticon_normal
        }
        binding.image.setBackgroundResource(bg)
    }
    
    fun bind(item: SelectTemplateItem, templateClickListener: FensaRenZonePagerAdapter.ItemClickListener) {
        // Items without a border leave the image background as it is.
        if (item.hasBorder) {
            setSelectedBackground(item.isSelected)
        }
        
        // The binding is rebuilt on each bind, so a recycled holder never keeps an older item's
        // click target.
        binding.bindItem(item)
        
        binding.root.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                templateClickListener.onItemClick(item)
                item.onClick.invoke(item.templateImage)
            }
        })
        
        // Applies the binding changes right away rather than on the next frame, so a recycled view
        // shows the new item before it is drawn.
        binding.executePendingBindings()
    }
}
