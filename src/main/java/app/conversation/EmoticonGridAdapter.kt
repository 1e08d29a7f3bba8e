/*
 * Backs one GridView page of emoticons. It keeps its own list of items, creates or reuses a row
 * binding for each cell, and hands drawing and click handling to EmoticonGridViewHolder.bindItem
 * together with the shared ActionListener. setListener must be called before the first getView,
 * because the listener is lateinit and is passed to every bound cell.
 */
package app.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import app.binding.EmoticonBaseBinding
import app.emoticon2.EmoticonItem
import app.listener.ActionListener

/**
 * 그리드뷰(GridView)를 표시하기 위한 어댑터입니다.
 *
 */
class EmoticonGridAdapter(private val context: Context): BaseAdapter() {

    private lateinit var listener: ActionListener
    private val items = ArrayList<EmoticonItem>()
    private var code: String? = null

    private fun infalteItemLayout(): EmoticonBaseBinding {
        return DataBindingUtil.inflate<EmoticonBaseBinding>(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            app.res.LayoutRes.com_talk_emoticon_item, null, false)
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    /**
     * Replaces the held items with the given ones. Clearing first means repeated calls never pile
     * up entries from earlier calls.
     */
    fun setItems(items: ArrayList<out EmoticonItem>) {
        
        if (!this.items.isEmpty())
            this.items.clear()
        
        this.items.addAll(items)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Positions double as ids, so an id stays stable only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View?
        val holder: EmoticonGridViewHolder?

        if (convertView == null) {
            val binding = infalteItemLayout()
            view = binding.root
            holder = EmoticonGridViewHolder(binding)
            // The holder is stored on the view's tag so that a recycled convertView can recover it
            // below instead of inflating again.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as EmoticonGridViewHolder
        }

        holder.apply {
            val item = items[position]
            bindItem(item, listener)
        }

        return view
    }
}
