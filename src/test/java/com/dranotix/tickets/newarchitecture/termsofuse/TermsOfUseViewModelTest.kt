package com.dranotix.tickets.newarchitecture.termsofuse

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.InteractionState
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.newarchitecture.termsofuse.ui.TermsOfUseViewModel
import com.dranotix.tickets.signedInTickets
import com.lanmefen.widgetFramework.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Terms of use: once the app has started the tickets SDK and the member has signed in, the SDK's view model loads the
 * terms from the stand-in server, then the member accepts or declines them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class TermsOfUseViewModelTest {

    private lateinit var model: TermsOfUseViewModel

    private fun waitUntil(condition: () -> Boolean) = RunningApp.runUntil(condition)

    @Before
    fun loadTerms() {
        signedInTickets()
        // As TermsOfUseFragment takes it (by viewModel(), from the tickets SDK's Koin); nothing in the app shows that fragment yet.
        model = TicketsSdkKoinContext.koin.get()
        waitUntil { model.uiState.value.termsOfUse !is ContentState.Loading }
        assertEquals("2026-01", (model.uiState.value.termsOfUse as ContentState.Data).value.version)
    }

    @Test
    fun acceptingSendsTheLoadedVersionAndReportsTermsAccepted() {
        model(TermsOfUseViewModel.Intent.AcceptTerms)
        waitUntil { model.uiState.value.screenResult != null }
        assertEquals(TermsOfUseViewModel.ScreenResult.TermsAccepted, model.uiState.value.screenResult)
    }

    @Test
    fun acceptingRefusedByTheServerIsNotReportedAsAccepted() {
        // The member leaves the terms open past the tokens' lifetime (an hour): the server refuses the accept (401).
        StubServer.advanceClock(2 * 3600)
        try {
            model(TermsOfUseViewModel.Intent.AcceptTerms)
            assertTrue(waitUntil { model.uiState.value.acceptTermsButtonState == InteractionState.Enabled })
            assertNull(model.uiState.value.screenResult)
        } finally {
            StubServer.reset()
        }
    }

    @Test
    fun decliningReportsTermsDeclined() {
        model(TermsOfUseViewModel.Intent.DeclineTerms)
        waitUntil { model.uiState.value.screenResult != null }
        assertEquals(TermsOfUseViewModel.ScreenResult.TermsDeclined, model.uiState.value.screenResult)
    }
}
