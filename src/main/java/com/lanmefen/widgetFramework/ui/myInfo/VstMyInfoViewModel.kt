/*
 * Backs a screen for viewing and editing the user's profile, with viewModelStateHolder holding the
 * form fields and the loading flag. loadData fetches the profile and copies its properties into
 * the holder. handleAction routes user input: text edits go straight into the holder, and
 * navigation and date-picker requests go out as one-shot effects on the effect flow. Saving
 * validates the holder's fields, sends the update on the IO dispatcher, copies the returned
 * properties into the local profile and emits a success effect. If loadData finishes after the
 * user has started typing, it overwrites those edits.
 */
package com.lanmefen.widgetFramework.ui.myInfo

import android.content.Context

import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.VstZipCodeValidatorUtil
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateUserDataUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class VstMyInfoViewModel(
    private val updateUserDataUseCase: UpdateUserDataUseCase,
    private val getUserProfileDataUseCase: GetUserProfileDataUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase
) : WidgetBaseViewModel() {

    /**
     * Mutable state shared across the default, IO and main dispatchers by the methods below.
     */
    val viewModelStateHolder = VstMyInfoViewStateHolder()

    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    private val _effect = MutableSharedFlow<VstMyInfoEffect>()
    val effect: SharedFlow<VstMyInfoEffect> = _effect.asSharedFlow()

    fun handleAction(action: VstMyInfoAction) {
        when (action) {
            VstMyInfoAction.BackButtonClicked -> launchOnMainDispatcher {
                _effect.emit(VstMyInfoEffect.GoToPreviousScreen)
            }

            is VstMyInfoAction.InputChanged -> handleInputChanged(action.input)

            is VstMyInfoAction.SaveButtonClicked -> {
                // Logged before validation, so the event is recorded even when the form is
                // rejected.
                VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.MyProfileSaveClicked)
                validateAndSendUpdateRequest(action.context)
            }

            VstMyInfoAction.OnCalenderClick -> launchOnMainDispatcher {
                _effect.emit(VstMyInfoEffect.ShowDatePicker)
            }
        }
    }

    fun loadData() {
        launchOnDefaultDispatcher(LoadDataErrorThrower) {
            // Waits 500 ms before the fetch starts.
            delay(LOADING_SIMULATION_DELAY__IN_MILLISECONDS)
            // The fetch runs on IO and is awaited at once, so this coroutine only waits for it.
            val userProfileDeferred = async(Dispatchers.IO) {
                getUserProfileDataUseCase()
            }
            val response = userProfileDeferred.await()

            // Cleared before the result is checked, so loading also ends on failure.
            viewModelStateHolder.isLoading = false

            // A failed result and a successful null payload both end with the same generic message
            // and leave the fields untouched.
            if (response.isFailure) {
                return@launchOnDefaultDispatcher error("Something went wrong. Try again later.")
            }
            val data = response.getOrNull()
            if (data == null) {
                return@launchOnDefaultDispatcher error("Something went wrong. Try again later.")
            }

            // The sign-in alert does not stop the fields from being filled.
            if (!WidgetUserManager.isLoggedIn()) {
                _effect.emit(VstMyInfoEffect.ShowSignInAlert)
            }

            viewModelStateHolder.apply {
                // A missing key or a non-String value becomes an empty string; for example, a
                // postalCode stored as the number 12345 gives "".
                firstName = data.getUserProperties()["firstName"] as? String ?: ""
                lastName = data.getUserProperties()["lastName"] as? String ?: ""
                email = data.getUserProperties()["email"] as? String ?: ""
                zip = data.getUserProperties()["postalCode"] as? String ?: ""
                birthDate = data.getUserProperties()["dob"] as? String ?: ""
            }
        }
    }

    /**
     * Validation runs on the caller's thread with its Context, and a non-blank message stops the
     * save before any request is sent.
     */
    private fun validateAndSendUpdateRequest(context: Context) = with(viewModelStateHolder) {
        val errorMessage = validate(this, context)
        if (errorMessage.isNotBlank()) {
            return@with error(errorMessage)
        }

        launchOnIODispatcher(ValidateErrorThrower) {

            viewModelStateHolder.isLoading = true
            // The field values are read from the holder when this coroutine runs, not when save
            // was clicked.
            val resultUserData = updateUserDataUseCase.invoke(
                firstName,
                lastName,
                birthDate,
                zip
            )

            // Reset whatever the outcome, so a failed update does not leave loading on.
            viewModelStateHolder.isLoading = false

            if (resultUserData.isSuccess) {
                val profile = resultUserData.getOrNull()
                Logger.d("#User after update" + profile?.getUserProperties())

                // A null profile becomes an empty map that is still passed to byProperties.
                val updatedProperties = profile?.getUserProperties() ?: mapOf()
                updateLocalUserProfileUseCase.byProperties(updatedProperties)

                withContext(Dispatchers.Main) {
                    _effect.emit(
                        VstMyInfoEffect.ShowSuccessUpdateMessage
                    )
                }
            }

            // Only one of the two branches can run, because a successful Result has no exception
            // and a failed Result is not a success.
            resultUserData.exceptionOrNull()?.let {
                withContext(Dispatchers.Main) {
                    val errorMsg = it.getErrorMessageOrUniversalMessage()
                    error(errorMsg)
                }
            }
        }
    }

    /**
     * Other VstInputType subtypes are logged and ignored, so email is never edited through this
     * path.
     */
    private fun handleInputChanged(input: VstInputType) = with(viewModelStateHolder) {
        Logger.d("#My Info " + input.value)
        if (input is VstInputType.FirstName) {
            firstName = input.value
        } else if (input is VstInputType.LastName) {
            lastName = input.value
        } else if (input is VstInputType.Postcode) {
            zip = input.value
        } else if (input is VstInputType.Birthdate) {
            birthDate = input.value
        }
    }

    /**
     * Checks first name, then last name, then zip, and returns the first failing message; an empty
     * string means the form is valid. A blank zip is allowed and skips the zip validator.
     */
    private fun validate(state: VstMyInfoViewStateHolder, context: Context): String = with(state) {
        if (state.firstName.isBlank()) {
            return context.getString(R.string.vst_enter_valid_first_name)
        }
        if (state.lastName.isBlank()) {
            return context.getString(R.string.vst_enter_valid_last_name)
        }
        if (state.zip.isNotBlank()) {
            val isZipValid = VstZipCodeValidatorUtil.isZipCodeValid(state.zip)
            if (!isZipValid) {
                return context.getString(R.string.vst_enter_valid_zip_code)
            }
        }

        return ""
    }

    companion object {
        private const val LOADING_SIMULATION_DELAY__IN_MILLISECONDS = 500L
    }
}
