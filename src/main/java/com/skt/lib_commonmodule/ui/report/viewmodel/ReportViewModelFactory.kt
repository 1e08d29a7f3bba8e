/*
 * Builds the usage tab view model from a stored application, repository, child id and enabled
 * flag.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.skt.lib_commonmodule.ui.report.repository.ReportRepository

class ReportViewModelFactory(
    private val application: Application,
    private val repository: ReportRepository,
    private val childId:String,
    private val enabled:Boolean

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a UsageTabViewModel whatever modelClass is asked for, cast to T.
        return UsageTabViewModel(application, repository,childId,enabled) as T
    }
}
