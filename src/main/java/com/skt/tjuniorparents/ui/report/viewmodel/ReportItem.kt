package com.skt.tjuniorparents.ui.report.viewmodel

import app.chart.Polarity

/**
 * Report List Item
 */
data class ReportItem(
    var title : String = "",
    var description : String = "",
    var userName:String = "",
    var phone:String = "",
    var email:String = "",
    var address:String = "",
    var reason: Polarity = Polarity.NONE,
    var urgent:Boolean = false,
    var memo:String = "",
    var visible : Boolean = false,
    var agreed: Boolean = false,
    var anonymous: Boolean = false
)
