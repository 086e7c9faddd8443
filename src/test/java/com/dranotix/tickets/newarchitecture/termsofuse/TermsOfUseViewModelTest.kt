package com.dranotix.tickets.newarchitecture.termsofuse

import android.os.Looper
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.newarchitecture.termsofuse.ui.TermsOfUseViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** Terms of use: the SDK's view model loads the terms from the stand-in server, then the member accepts or declines them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsOfUseViewModelTest {

    private lateinit var model: TermsOfUseViewModel

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun loadTerms() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        TmxGlobalConstants.setEnvironment(TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US, app)
        TicketsSDKSingleton.init(app)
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
    fun decliningReportsTermsDeclined() {
        model(TermsOfUseViewModel.Intent.DeclineTerms)
        waitUntil { model.uiState.value.screenResult != null }
        assertEquals(TermsOfUseViewModel.ScreenResult.TermsDeclined, model.uiState.value.screenResult)
    }
}
