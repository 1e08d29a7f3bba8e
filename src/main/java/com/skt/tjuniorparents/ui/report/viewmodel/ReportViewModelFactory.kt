/*
 * Builds the report screen's view model by passing it the application, a repository and an
 * optional child profile.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.ui.report.repository.ReportRepository

class ReportViewModelFactory(private val application: Application, private val repository: ReportRepository,private val params:ChildProfile?) :
    ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast unchecked, so the factory only fits requests
     * for ParentReportMainViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (ParentReportMainViewModel(application, repository,params)) as T
    }
}
