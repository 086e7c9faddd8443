/*
 * Lazy list item content that, for index i, renders the CMS module items[i] through
 * LoadCustomModule, handing it the full order list, the event info and both activity-result
 * callbacks unchanged.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo

internal class LoadedContentModuleItem(
    private val items: List<CMSModule>,
    private val orders: List<OrderUIItem>,
    private val eventInfo: EventInfo,
    private val onActivityResultContractOKCallback: () -> Unit,
    private val onActivityResultContractCancelledCallback: () -> Unit
) :
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // The index comes from the lazy list, so the list's item count must match items.size or
        // this lookup goes out of range.
        val module = items[i]
        LoadCustomModule(
            module = module,
            orders = orders,
            eventInfo = eventInfo,
            onActivityResultContractOKCallback = onActivityResultContractOKCallback,
            onActivityResultContractCancelledCallback = onActivityResultContractCancelledCallback
        )
    }
}
