/*
 * Orders BarYAxisData by ascending priority, so lower priority values sort first.
 */
package com.skt.lib_commonmodule.ui.report.view

import app.chart.BarYAxisData

class PriorityComparator : Comparator<BarYAxisData> {

    override fun compare(o1: BarYAxisData, o2: BarYAxisData): Int {
        return o1.priority.compareTo(o2.priority)
    }
}
