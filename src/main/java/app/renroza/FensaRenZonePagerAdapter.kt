/*
 * Splits a flat list of template items into pages of ten, each page being a grid RecyclerView
 * driven by its own TemplateAdapter. setGridListViewData must run before the first page is
 * instantiated, because setupPage reads that lateinit layout data. setItems replaces the whole
 * list and calls notifyDataSetChanged, so the page count is recomputed. Each live page's adapter
 * is kept in adaptersByBinding until destroyItem drops it. A click selects the matching item on
 * its own page by submitting copies with isSelected changed, and clears any selected items on the
 * other stored pages.
 */
package app.renroza

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.binding.RecyclerListBinding
import app.emoticon.TemplateItem
import renroza.template.SelectTemplateItem
import app.res.LayoutRes
import kotlin.math.ceil
import kotlin.math.floor

/**
 * columns sets the span count of every page's GridLayoutManager.
 */
class FensaRenZonePagerAdapter(private val columns: Int) : PagerAdapter() {
    
    private val pageSize = 10
    private lateinit var gridListViewData: FensaRenZoneTemplateGridListViewData
    private val items = mutableListOf<SelectTemplateItem>()
    /**
     * Holds one adapter per live page so deselectOthers can reach pages other than the clicked
     * one.
     */
    private val adaptersByBinding = hashMapOf<RecyclerListBinding, TemplateAdapter>()
    
    interface ItemClickListener {
        fun onItemClick(item: SelectTemplateItem)
    }
    
    fun setGridListViewData(data: FensaRenZoneTemplateGridListViewData) {
        gridListViewData = data
    }
    
    fun setItems(list: MutableList<SelectTemplateItem>) {
        // Clearing and refilling keeps the same list instance that pageSlice and pageOfItem read
        // from.
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(list)
        notifyDataSetChanged()
    }
    
    override fun getCount(): Int {
        // Rounds up, so a partly filled last page still counts: 25 items give ceil(2.5) = 3 pages,
        // and an empty list gives 0 pages.
        return ceil(items.size.toDouble() / pageSize).toInt()
    }
    
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ctx = container.context
        val binding = DataBindingUtil.inflate<RecyclerListBinding>(
            LayoutInflater.from(ctx), 
            LayoutRes.layout_photo_play_zone_main_template_select_viewpager, 
            container, 
            false
        )
        
        setupPage(ctx, position, binding)
        val view = binding.root
        container.addView(view)
        return view
    }
    
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // Drops the entry whose binding root is the destroyed view, so later clicks no longer
        // submit lists to that page's adapter.
        adaptersByBinding.keys.removeAll { it.root === obj }
    }
    
    /**
     * The view returned by instantiateItem is also the page key, so a page matches only its own view instance.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
    
    private fun setupPage(ctx: Context, position: Int, binding: RecyclerListBinding) {
        val adapter = TemplateAdapter()
        adapter.setItemViewData(gridListViewData)
        
        val existingAdapter = adaptersByBinding[binding]
        // The listener targets any adapter already stored for this binding, and otherwise the
        // adapter created here.
        val listener = createItemListener(existingAdapter ?: adapter)
        adapter.setClickListener(listener)
        
        val pageItems = pageSlice(position, items)
        adapter.submitList(pageItems)
        
        binding.recyclerView.apply {
            // Keeps the grid from passing nested scroll events to a scrolling parent.
            setNestedScrollingEnabled(false)
            // The binding was just inflated, so each page gets exactly one spacing decoration.
            addItemDecoration(gridListViewData.toItemDecoration(ctx))
            layoutManager = GridLayoutManager(ctx, columns, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // Registering the adapter only after setup means deselectOthers never sees a
        // half-configured page.
        adaptersByBinding[binding] = adapter
    }
    
    private fun pageSlice(page: Int, list: MutableList<SelectTemplateItem>): MutableList<SelectTemplateItem> {
        val start = page * pageSize
        val end = start + pageSize
        // The last page is clamped to the list end: page 2 of 25 items covers indices 20 until 25.
        // The slice is copied, so it stays valid when items changes.
        return list.subList(start, if (end >= list.size) list.size else end).toMutableList()
    }
    
    private fun createItemListener(adapter: TemplateAdapter): ItemClickListener {
        return object : ItemClickListener {
            override fun onItemClick(item: SelectTemplateItem) {
                // -1 means the item is in no page, in which case other pages keep their selection.
                val itemPage = item.pageOfItem()
                if (itemPage >= 0) {
                    adapter.deselectOthers()
                }
                
                // Rebuilds the clicked page's list so only items sharing the clicked selectionKey
                // are selected.
                val currentPageItems = adapter.currentList.filterForPage(item.templateImage)
                adapter.submitList(currentPageItems)
            }
        }
    }
    
    private fun SelectTemplateItem.pageOfItem(): Int {
        val indexOf = items.indexOf(this)
        if (indexOf == -1) {
            // The instance may have been replaced by a copy, so match by template id instead.
            var iterationIndex = 0
            for (element in items) {
                if (this.templateImage.id == element.templateImage.id) {
                    return floor(iterationIndex.toDouble() / pageSize).toInt()
                }
                iterationIndex++
            }
            return -1
        }
        // The page is the index divided by ten, rounded down: index 23 lies on page 2.
        return floor(indexOf.toDouble() / pageSize).toInt()
    }
    
    /**
     * Returns a new list where an unselected element whose selectionKey equals the clicked one
     * becomes a selected copy, a selected element with another key becomes an unselected copy, and
     * every other element is kept as is. For clicked key K, an unselected K item flips to selected
     * while an already selected K item stays unchanged.
     */
    private fun List<SelectTemplateItem>.filterForPage(item: TemplateItem): List<SelectTemplateItem> {
        if (isEmpty()) {
            return emptyList()
        } else {
            val result = ArrayList<SelectTemplateItem>(size)
            
            for (element in this) {
                val templateItem = element
                val selectItem = when {
                    item.selectionKey == templateItem.templateImage.selectionKey && !templateItem.isSelected -> 
                        templateItem.copy(isSelected = true)
                    item.selectionKey != templateItem.templateImage.selectionKey && templateItem.isSelected -> 
                        templateItem.copy(isSelected = false)
                    else -> templateItem
                }
                result.add(selectItem)
            }
            return result
        }
    }
    
    /**
     * Submits, to every stored adapter except the receiver, a list in which each selected item is
     * replaced by an unselected copy; items that were not selected are passed through unchanged.
     */
    fun TemplateAdapter.deselectOthers() {
        if (!adaptersByBinding.isEmpty()) {
            adaptersByBinding.values.forEach { adapter ->
                if (adapter != this@deselectOthers) {
                    val currentList = adapter.currentList
                    adapter.submitList(currentList.map { selectItem ->
                        if (selectItem.isSelected) {
                            selectItem.copy(isSelected = false)
                        } else {
                            selectItem
                        }
                    })
                }
            }
        }
    }
}
