/*
 * Creates the account manager view model on demand as a () -> ViewModel function. Each invoke
 * reads the owner's store and picks creation extras. It then asks Koin to resolve
 * AccountManagerViewModel against that store, within the fragment's Koin scope.
 */
package com.dranotix.tickets.eventlist

import android.content.ComponentCallbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.dranotix.tickets.eventlist.viewmodels.AccountManagerViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * ViewModel producer that resolves AccountManagerViewModel through Koin
 * using the fragment's Koin scope.
 */
class AccountManagerViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The opt-in is required because resolveViewModel is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // ownerProducer is called on every invoke, so the store comes from whichever owner it
        // returns at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        // When there is no extrasProducer, the fragment's default creation extras are used
        // instead.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // The qualifier and parameters pass through unchanged and may be null.
        return resolveViewModel(
            AccountManagerViewModel::class,
            viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = (fragment as ComponentCallbacks).getKoinScope(),
            parameters = parameters
        )
    }
}
