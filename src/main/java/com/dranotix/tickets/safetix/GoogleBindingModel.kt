package com.dranotix.tickets.safetix

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.newarchitecture.GoogleAccountBindingError
import kotlinx.coroutines.launch

/** Binds a Google account to the member and names the Google Wallet link of a ticket. */
class GoogleBindingModel(private val repository: GoogleBindingRepository) : ViewModel() {

    private val mutableResponse = MutableLiveData<BaseResult<String, GoogleAccountBindingError>>()
    val response: LiveData<BaseResult<String, GoogleAccountBindingError>> = mutableResponse

    fun completeGoogleBinding(source: AuthSource, googleToken: String) {
        viewModelScope.launch {
            mutableResponse.value = repository.completeGoogleBinding(source, googleToken)
        }
    }

    /** The tickets server's link that saves the ticket's pass to Google Wallet. */
    fun getAndroidWalletUrl(context: Context, ticketId: String): String =
        TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG + "/tickets/" + ticketId + "/google_wallet"

    /** Hands out the one model it is given. */
    class Factory(private val model: GoogleBindingModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
    }
}
