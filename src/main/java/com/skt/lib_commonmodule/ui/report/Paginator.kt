/*
 * Pages through its own copy of the given list. Each next or loadNext call takes the slice
 * starting at offset, appends it to loaded, replaces currentPage with it and moves offset past it.
 * fetchPage only looks at the next slice and does not move offset.
 */
package com.skt.lib_commonmodule.ui.report

class Paginator<T>(items: ArrayList<T>, pageSize: Int) {
    private val items: ArrayList<T> = ArrayList()
    private val loaded: ArrayList<T> = ArrayList()
    private val currentPage: ArrayList<T> = ArrayList()

    private var offset = 0
    private var pageSize = 1

    private fun slice(start: Int, count: Int): ArrayList<T> {
        if (start >= items.size) {
            return ArrayList<T>()
        }
        // The end is clamped so the last page can be short: with 5 items, offset 4 and count 2,
        // lastIdx is 5 and one item comes back.
        val lastIdx = (count + start).coerceAtMost(items.size)
        val temp = items.subList(start, lastIdx)
        val filtered: ArrayList<T> = ArrayList(temp)
        return filtered
    }

    fun getCurrentPage(): ArrayList<T> {
        return currentPage
    }

    fun fetchPage(count: Int): ArrayList<T> {
        return if (items.size == 0 || !hasMore()) {
            ArrayList()
        } else slice(offset, count)
    }

    fun getLoaded(): ArrayList<T> {
        return loaded
    }

    fun hasMore(): Boolean {
        return offset < items.size
    }

    fun next(): ArrayList<T> {
        return loadNext(pageSize)
    }

    fun loadNext(count: Int): ArrayList<T> {
        if (!hasMore()) {
            return ArrayList<T>()
        }
        val nextPage = fetchPage(count)
        loaded.addAll(nextPage)
        currentPage.clear()
        currentPage.addAll(nextPage)
        offset += nextPage.size
        // Returns the same currentPage list each time, so the next call clears and refills what an
        // earlier caller holds.
        return getCurrentPage()
    }

    init {
        this.pageSize = 1
        this.items.addAll(items)
        this.pageSize = pageSize
    }
}
