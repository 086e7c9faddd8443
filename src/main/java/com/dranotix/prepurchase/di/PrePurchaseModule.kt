package com.dranotix.prepurchase.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryImageMapper
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.prepurchase.DiscoveryJsInterface
import com.dranotix.prepurchase.DiscoveryListener
import com.dranotix.prepurchase.discovery.delegate.MenuDelegateImpl
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.util.TimeDuration
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * What the discovery screen gets from Koin: its view model ("PrepurchaseVM"), the discovery API of
 * its key and market, the sign-in builder of its arguments and the image loader.
 */
internal val prePurchaseModule = module {
    viewModel(named("PrepurchaseVM")) {
        PrePurchaseViewModel(
            TimeDuration(), UALPageViewMapper(), UALUserActionMapper(), PrePurchaseDataStore(androidContext()),
            DiscoveryJsInterface(), MenuDelegateImpl(), DiscoveryListener(), CategoryImageMapper()
        )
    }
    factory { (apiKey: String, marketDomain: TMMarketDomain) -> TMDiscoveryAPI(apiKey, marketDomain) }
    factory { (params: TMAuthenticationParams) -> TMAuthentication.Builder(params.apiKey, params.clientName) }
    single<RequestManager> { Glide.with(androidContext()) }
}

/** Puts these definitions in the app's Koin (started for the app if it has none) once. */
internal fun loadPrePurchaseModule(context: Context) {
    val koin = GlobalContext.getOrNull() ?: startKoin { androidContext(context.applicationContext) }.koin
    if (koin.getOrNull<RequestManager>() == null) koin.loadModules(listOf(prePurchaseModule))
}
