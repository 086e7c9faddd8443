package com.dranotix.authenticationsdk.loginstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the current sign-in state of the SDK (one per SDK Koin context).
 */
class LoginStateManager {

    private val _loginStateLiveData = MutableLiveData<ServiceLoginState>()

    val loginStateLiveData: LiveData<ServiceLoginState>
        get() = _loginStateLiveData

    /**
     * postValue, so the state may be set from any thread.
     */
    fun setCurrentState(state: ServiceLoginState) {
        _loginStateLiveData.postValue(state)
    }
}
