/*
 * submitItems hands in the list and redraws every row. onBindViewHolder then sets each row's
 * swatch, passes the item to the data-binding layout and wires the row's tap to the listener. The
 * listener is optional, and taps made while none is set are dropped.
 */
package colorpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemFensaRenZoneEditTextColorBinding
import app.res.LayoutRes
import renroza.template.ColorItem

/**
 * The text sticker screen's colour list: each colour's swatch (its TalkColors drawable), the chosen
 * one ringed; a tapped swatch goes to the listener.
 */
class ColorPickerAdapter : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {

    interface ColorSelectListener {
        fun onColorSelected(item: ColorItem)
    }

    class ViewHolder(val binding: ListItemFensaRenZoneEditTextColorBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<ColorItem> = emptyList()
    private var colorSelectListener: ColorSelectListener? = null

    fun setColorSelectListener(listener: ColorSelectListener) {
        colorSelectListener = listener
    }

    fun submitItems(list: MutableList<ColorItem>) {
        items = list
        // The list is kept as given, not copied. With no diffing, every row is bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutRes.list_item_photo_play_zone_edit_text_color,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // setBackgroundResource reads colorValue as a drawable resource id, not as a colour int.
        holder.binding.icon.setBackgroundResource(item.colorValue)
        holder.binding.setViewData(item)
        holder.binding.executePendingBindings()
        // The listener is read when the tap happens, not at bind time, so a listener set after the
        // rows are drawn still receives their taps.
        holder.binding.root.setOnClickListener { colorSelectListener?.onColorSelected(item) }
    }

    override fun getItemCount() = items.size
}
