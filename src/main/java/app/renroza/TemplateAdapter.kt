/*
 * Shows one page of template items and fills each row through PhotoViewHolder. setItemViewData
 * must be called before any view holder is created, and setClickListener before any is bound,
 * because both fields are lateinit. The diff callback matches rows by template id and compares
 * their contents by full equality. A copy that only flips isSelected is therefore treated as the
 * same row with changed contents, and that row is rebound in place.
 */
package app.renroza

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.RoundImageItemBinding
import com.skt.lib_commonmodule.util.getPixelDimen
import renroza.template.SelectTemplateItem
import app.res.DimenRes
import app.res.LayoutRes
import app.res.ViewIds

class TemplateAdapter : ListAdapter<SelectTemplateItem, PhotoViewHolder>(TemplateDiffCallback) {
    
    private lateinit var itemViewData: FensaRenZoneTemplateGridListViewData
    private lateinit var templateClickListener: FensaRenZonePagerAdapter.ItemClickListener
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // With a null parent, any layout_* attributes on the item root are not applied at
        // inflation time.
        val binding = DataBindingUtil.inflate<RoundImageItemBinding>(
            LayoutInflater.from(parent.context),
            LayoutRes.list_item_photo_play_zone_main_template, 
            null, 
            false
        )
        setupItem(parent.context, binding)
        return PhotoViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, templateClickListener)
    }
    
    private fun setupItem(ctx: Context, binding: RoundImageItemBinding) {
        binding.image.setRadius(ctx.getPixelDimen(DimenRes.dp_10).toFloat())
        // Fresh ConstraintLayout.LayoutParams carry no constraints, which is why applyConstraints
        // reconnects the image afterward.
        binding.image.layoutParams = ConstraintLayout.LayoutParams(
            ctx.getPixelDimen(itemViewData.itemWidth),
            ctx.getPixelDimen(itemViewData.itemHeight)
        )
        
        binding.applyConstraints()
        
        val padding = ctx.getPixelDimen(itemViewData.itemPadding)
        binding.image.setPadding(
            padding, 
            padding, 
            padding, 
            padding
        )
        binding.image.setRadius(ctx.getPixelDimen(DimenRes.dp_10).toFloat())
        
        // If the title's params are not ConstraintLayout params, the top margin is skipped.
        val titleLayoutParams = binding.titleText.layoutParams as? ConstraintLayout.LayoutParams
        titleLayoutParams?.setMargins(
            0, 
            ctx.getPixelDimen(itemViewData.imageTitleSpacing), 
            0, 
            0
        )
    }
    
    /**
     * Clones the root's current constraints, then pins the image's ConstraintSet.LEFT (1) and
     * RIGHT (2) sides to the parent with zero margin. This centers the image horizontally within
     * the width given by itemWidth.
     */
    private fun RoundImageItemBinding.applyConstraints() {
        val rootLayout = root as? ConstraintLayout
        val constraintSet = ConstraintSet().also {
            it.clone(this.root as? ConstraintLayout)
        }
        
        val imageViewId = ViewIds.templateIv
        val parentLayoutId = ViewIds.parentLayout
        
        constraintSet.connect(imageViewId, 1, parentLayoutId, 1, 0)
        constraintSet.connect(imageViewId, 2, parentLayoutId, 2, 0)
        constraintSet.applyTo(rootLayout)
    }
    
    fun setItemViewData(data: FensaRenZoneTemplateGridListViewData) {
        itemViewData = data
    }
    
    fun setClickListener(listener: FensaRenZonePagerAdapter.ItemClickListener) {
        templateClickListener = listener
    }
    
    private object TemplateDiffCallback : DiffUtil.ItemCallback<SelectTemplateItem>() {
        override fun areContentsTheSame(oldItem: SelectTemplateItem, newItem: SelectTemplateItem): Boolean {
            return oldItem == newItem
        }
        
        /**
         * Rows are the same item when their template ids match, even if other fields differ.
         */
        override fun areItemsTheSame(oldItem: SelectTemplateItem, newItem: SelectTemplateItem): Boolean {
            return oldItem.templateImage.id == newItem.templateImage.id
        }
    }
}
