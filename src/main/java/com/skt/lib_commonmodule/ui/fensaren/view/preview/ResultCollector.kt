/*
 * Maps category UI states onto the zone view model: Selected selects the categoryId it carries,
 * Loading sets loading to true, and any other state falls through the when and is ignored.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector
import renroza.template.CategoryUiState

internal class ResultCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<CategoryUiState> {
    override suspend fun emit(value: CategoryUiState) {
        when (value) {
            is CategoryUiState.Selected -> {
                fragment.zoneViewModel.selectCategory(value.categoryId)
            }
            is CategoryUiState.Loading -> {
                fragment.zoneViewModel.setLoading(true)
            }
        }
    }
}
