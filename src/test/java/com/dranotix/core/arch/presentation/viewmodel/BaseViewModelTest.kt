package com.dranotix.core.arch.presentation.viewmodel

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An intent is reduced into the state, then processed with the state as it was before that reduce; the follow-up
 * intent goes through the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {

    private sealed class Intent : BaseIntent {
        data object Load : Intent()
        data class Loaded(val items: List<String>) : Intent()
    }

    private data class State(val loading: Boolean = false, val items: List<String> = emptyList()) : BaseState

    private class ListViewModel : BaseViewModel<Intent, State>(State()) {
        override fun reduce(state: State, intent: Intent): State = when (intent) {
            Intent.Load -> state.copy(loading = true)
            is Intent.Loaded -> state.copy(loading = false, items = intent.items)
        }

        override suspend fun process(state: State, intent: Intent): Intent? = when (intent) {
            // A load while another one runs starts none of its own.
            Intent.Load -> if (state.loading) null else Intent.Loaded(listOf("a", "b"))
            is Intent.Loaded -> null
        }
    }

    @Test
    fun followUpIntentFromProcessIsReduced() {
        val viewModel = ListViewModel()
        viewModel(Intent.Load)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(State(loading = false, items = listOf("a", "b")), viewModel.uiState.value)
    }
}
