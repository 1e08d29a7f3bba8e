/*
 * Holds the arguments needed to build a ReportAppDetailViewModel and passes them to a new instance
 * each time the view model framework calls create.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.skt.tjuniorparents.ui.report.repository.ReportRepository

/**
 * Factory for [ReportAppDetailViewModel]
 */
class ChatRoomActivity(
    private val application: Application,
    private val repository : ReportRepository,
    private val userId: String,
    private val reportType: String,
    private val extra: String?
): ViewModelProvider.Factory{

    /**
     * modelClass is not read; the new view model is returned through an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportAppDetailViewModel(application,repository,userId,reportType,extra) as T
    }

}
