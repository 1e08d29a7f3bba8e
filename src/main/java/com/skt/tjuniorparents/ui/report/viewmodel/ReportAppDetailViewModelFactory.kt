/*
 * Hands a ViewModelProvider the app detail view model, built from the five values given at
 * construction, whatever model class it asks for.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.skt.tjuniorparents.ui.report.repository.ReportRepository

/**
 * Makes the app detail screen's ReportAppDetailViewModel for one child's app.
 */
class ReportAppDetailViewModelFactory(
    private val application: Application,
    private val repository: ReportRepository,
    private val childId: String,
    private val packageName: String,
    private val appVersion: String?
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked, so asking for another class fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportAppDetailViewModel(application, repository, childId, packageName, appVersion) as T
    }
}
