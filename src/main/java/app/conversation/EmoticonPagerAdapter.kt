/*
 * Splits a flat emoticon list into pages of ten and shows each page as a five-column GridView
 * inside a ViewPager. instantiateItem inflates a page layout, builds an EmoticonGridAdapter
 * holding that page's slice, configures the grid and adds it to the container. The returned root
 * view is the page key that isViewFromObject compares. setListener must be called before any page
 * is created, because the listener is lateinit.
 */
package app.conversation

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.binding.GridViewBaseBinding
import app.emoticon2.EmoticonItem
import app.listener.ActionListener
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import kotlin.math.ceil

/**
 * 뷰페이저(ViewPager)를 표시하기 위한 어댑터입니다.
 *
 */
class EmoticonPagerAdapter: PagerAdapter() {

    private lateinit var listener: ActionListener
    private val items = ArrayList<EmoticonItem>()
    private var code: String? = null
    private var type = EmoticonManager.EmoticonKind.BASIC
    private lateinit var binding: GridViewBaseBinding

    // 한 페이지에 10개씩 잘라서 반환합니다.
    private fun <T> paginate(page: Int, data: ArrayList<T>): ArrayList<T> {
        // For example, with 25 items, page 2 starts at 20 and lastIdx 30 is clamped to 25, giving
        // five items. The slice is copied into a new list, so the page adapter does not hold a
        // view into items.
        var lastIdx = page * 10 + 10
        if (lastIdx >= data.size) {
            lastIdx = data.size
        }
        val result = ArrayList<T>()
        result.addAll(data.subList(page * 10, lastIdx))
        return result
    }

    private fun createPageAdapter(page: Int, context: Context): EmoticonGridAdapter {

        val adapter = EmoticonGridAdapter(context)

        when (type) {
            EmoticonManager.EmoticonKind.CATEGORY -> {
                setType(type)
                // Category pages pass the stored code, or "BASIC" when none was set.
                adapter.setCode(this.code ?: "BASIC")
                adapter.setListener(listener)
                adapter.setItems(paginate(page, items))
            }
            else -> {
                adapter.setListener(listener)
                adapter.setItems(paginate(page, items))
            }
        }

        return adapter
    }

    private fun configureGrid(adapter: EmoticonGridAdapter) {
        binding.gridView.apply {
            selector = StateListDrawable()
            numColumns = 5
            stretchMode = GridView.STRETCH_COLUMN_WIDTH
            setAdapter(adapter)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, or:Any) {
        container.removeView(or as View)
    }

    override fun getCount(): Int {
        // Rounds up so that a partial last page counts: 25 items give 3 pages, and an empty list
        // gives 0.
        return ceil(items.size / 10.0).toInt()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // binding is reassigned for every page, and configureGrid reads this field. It must
        // therefore run after this assignment and before the next page is instantiated.
        binding = DataBindingUtil.inflate<GridViewBaseBinding>(LayoutInflater.from(context), app.res.LayoutRes.com_talk_emoticon_layout, container, false)
        configureGrid(createPageAdapter(position, context))
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, or: Any): Boolean {
        return view == or
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setItems(items: ArrayList<out EmoticonItem>) {

        if (!this.items.isEmpty())
            this.items.clear()

        this.items.addAll(items)
    }

    fun setType(type: EmoticonManager.EmoticonKind) {
        this.type = type
    }

    fun setCode(code: String) {
        this.code = code
    }

    companion object
}
