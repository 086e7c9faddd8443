/*
 * Shows the terms-of-use screen for a fragment and sends accept and decline taps as intents to
 * that fragment's view model.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.ui

import androidx.compose.runtime.Composable

internal class TermsOfUseFragmentDialogContent(
    private val fragment: TermsOfUseFragment,
) {

    @Composable
    operator fun invoke() {
        TermsOfUseScreen(
            onAccept = { fragment.viewModel.invoke(TermsOfUseViewModel.Intent.AcceptTerms) },
            onDecline = { fragment.viewModel.invoke(TermsOfUseViewModel.Intent.DeclineTerms) }
        )
    }
}
