/*
 * Runs the account-deletion flow as a frameless, translucent dialog whose whole content is
 * DeleteAccountContent, drawn by Compose from a view model. The view model is built lazily by a
 * custom factory from the delete-user use case and the connectivity service. The dialog itself
 * only reacts to the view model's effects: TmLogout signs the TmWrapper session out, and
 * CloseDialog dismisses the dialog and may then open the authorization screen.
 */
package com.lanmefen.widgetFramework.ui.deleteAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.deeplink.openAuthorizationScreen
import com.lanmefen.widgetFramework.utils.tm.TmWrapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Asks to confirm the account deletion, deletes it and tells the outcome. After a deletion the
 * Ticketmaster session is signed out too.
 */
class WidgetDeleteAccountDialog : DialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives
     * configuration changes. The factory ignores modelClass and always builds
     * WidgetDeleteAccountViewModel.
     */
    private val viewModel: WidgetDeleteAccountViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return WidgetDeleteAccountViewModel(
                    WidgetProvider.useCaseProvider.deleteUserUseCase,
                    WidgetFoundationProvider.getManagerProvider().connectivityService
                ) as T
            }
        })[WidgetDeleteAccountViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed with the fragment view's lifecycle, so it is released
            // when the dialog's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { DeleteAccountContent(viewModel) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are collected only while the view lifecycle is at least STARTED, and collection
        // stops when the view is destroyed.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is WidgetDeleteAccountEffect.TmLogout -> activity?.let { TmWrapper.logout(it) }
                is WidgetDeleteAccountEffect.CloseDialog -> {
                    // The activity is captured before dismiss() so the auth screen can still be
                    // opened from it after the dialog is gone. The launch uses the activity's
                    // scope, which outlives this dialog.
                    val activity = activity
                    dismiss()
                    if (effect.requestOpenAuthScreen) activity?.lifecycleScope?.launch { activity.openAuthorizationScreen() }
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
