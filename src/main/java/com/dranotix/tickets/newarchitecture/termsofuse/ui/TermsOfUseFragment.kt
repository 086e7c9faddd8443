package com.dranotix.tickets.newarchitecture.termsofuse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Shows the terms of use with accept and decline. When the view model reports a result, the
 * fragment hands it to its caller under REQUEST_KEY (RESULT_KEY holds the ScreenResult name) and
 * closes.
 */
internal class TermsOfUseFragment : DialogFragment(), KoinComponent {

    // The view model comes from the SDK's own Koin application, as the screen's koinViewModel does.
    override fun getKoin(): Koin = TicketsSdkKoinContext.koin

    val viewModel: TermsOfUseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { TermsOfUseOnCreateBlock(this@TermsOfUseFragment).run() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                TicketsSDKTheme {
                    TermsOfUseFragmentDialogContent(this@TermsOfUseFragment)()
                }
            }
        }

    companion object {
        const val TAG = "TermsOfUseFragment"
        const val REQUEST_KEY = "TermsOfUseFragment.result"
        const val RESULT_KEY = "screenResult"
    }
}

/**
 * Forwards each screen result of the fragment's state to its caller and closes the dialog.
 */
internal suspend fun collectTermsOfUseState(fragment: TermsOfUseFragment) {
    fragment.viewModel.uiState.collect(TermsOfUseStateCollector(FlowCollector { result ->
        fragment.setFragmentResult(TermsOfUseFragment.REQUEST_KEY, bundleOf(TermsOfUseFragment.RESULT_KEY to result.name))
        fragment.dismiss()
    }))
}
