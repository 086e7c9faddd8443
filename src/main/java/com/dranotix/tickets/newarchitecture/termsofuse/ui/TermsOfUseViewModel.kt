/*
 * Drives the terms-of-use screen as an intent-driven state machine. Each Intent goes through
 * reduce, which returns an updated State, and through process, which runs a use case or logout and
 * may return a follow-up intent. Loading starts on construction and ends in Data or Error content.
 * Accepting sends the loaded terms' version and, on success, sets ScreenResult.TermsAccepted.
 * Declining logs out and sets TermsDeclined, and each button's InteractionState is set to Loading
 * by its request intent and back to Enabled by its result intent.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.ui

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.InteractionState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.newarchitecture.termsofuse.domain.acceptterms.AcceptTermsOfUseUseCase
import com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.LoadTermsOfUseUseCase
import com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.TermsOfUse
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class TermsOfUseViewModel(
    private val loadTermsOfUseUseCase: LoadTermsOfUseUseCase,
    private val acceptTermsOfUseUseCase: AcceptTermsOfUseUseCase
) : BaseViewModel<TermsOfUseViewModel.Intent, TermsOfUseViewModel.State>(State()) {

    /**
     * Dispatches LoadTerms as soon as the view model is built, so loading starts without a call
     * from the screen.
     */
    init {
        this(Intent.LoadTerms)
    }

    /**
     * Holds only synchronous state transitions, while all suspending work lives in process. Every
     * error variant of the load result maps to the same Error content.
     */
    override fun reduce(state: State, intent: Intent): State =
        when (intent) {
            is Intent.LoadTerms -> state.copy(
                termsOfUse = ContentState.Loading
            )

            is Intent.OnTermsLoaded -> when (val termsOfUse = intent.termsOfUse) {
                is BaseResult.Success -> state.copy(
                    termsOfUse = ContentState.Data(termsOfUse.value)
                )

                is BaseResult.GenericError,
                is BaseResult.NetworkError,
                is BaseResult.SpecificError -> state.copy(
                    termsOfUse = ContentState.Error()
                )
            }

            is Intent.AcceptTerms -> state.copy(
                acceptTermsButtonState = InteractionState.Loading
            )

            is Intent.OnTermsAccepted -> state.copy(
                acceptTermsButtonState = InteractionState.Enabled,
                screenResult = if (intent.result is BaseResult.Success) {
                    ScreenResult.TermsAccepted
                } else {
                    // A failed acceptance keeps the previous screen result, so the screen stays
                    // open while the accept button becomes enabled again.
                    state.screenResult
                }
            )

            is Intent.DeclineTerms -> state.copy(
                declineTermsButtonState = InteractionState.Loading
            )

            is Intent.OnTermsDeclined -> state.copy(
                declineTermsButtonState = InteractionState.Enabled,
                screenResult = ScreenResult.TermsDeclined
            )
        }

    /**
     * Turns each request intent into a result intent carrying the use-case outcome, which then
     * goes back through reduce. Result intents fall to the else branch and return null, which ends
     * the chain.
     */
    override suspend fun process(state: State, intent: Intent): Intent? =
        when (intent) {
            is Intent.LoadTerms -> {
                val result = loadTermsOfUseUseCase()
                Intent.OnTermsLoaded(result)
            }

            is Intent.AcceptTerms -> {
                // Acceptance needs the version of the loaded terms. If the content state yields no
                // terms, processing stops here and no OnTermsAccepted is produced.
                val termsOfUse =
                    state.termsOfUse?.getOrNull()
                        ?: return null
                val result = acceptTermsOfUseUseCase(termsOfUse.version)
                Intent.OnTermsAccepted(result)
            }

            is Intent.DeclineTerms -> {
                // Logout runs before OnTermsDeclined is returned, so the declined result is set
                // only after that call completes.
                TicketsSDKSingleton.logout()
                Intent.OnTermsDeclined
            }

            else -> {
                null
            }
        }

    public sealed class Intent : BaseIntent {
        public data object LoadTerms : Intent()
        public data class OnTermsLoaded(
            val termsOfUse: BaseResult<TermsOfUse, Exception>
        ) : Intent()

        public data object AcceptTerms : Intent()
        public data class OnTermsAccepted(
            val result: BaseResult<Unit, Exception>
        ) : Intent()

        public data object DeclineTerms : Intent()
        public data object OnTermsDeclined : Intent()
    }

    /**
     * termsOfUse stays null until LoadTerms is first reduced, and screenResult stays null until a
     * decision on the terms completes.
     */
    public data class State(
        val termsOfUse: ContentState<TermsOfUse>? = null,
        val acceptTermsButtonState: InteractionState = InteractionState.Enabled,
        val declineTermsButtonState: InteractionState = InteractionState.Enabled,
        val screenResult: ScreenResult? = null
    ) : BaseState

    public enum class ScreenResult {
        TermsAccepted,
        TermsDeclined
    }
}
