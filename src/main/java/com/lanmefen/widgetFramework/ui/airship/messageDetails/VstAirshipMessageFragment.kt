/*
 * Shows one message-center message in a fragment built on Airship's MessageFragment, adding a
 * themed background, a Compose toolbar and bottom padding for the navigation bar. onCreateView
 * inflates the binding and builds the toolbar, then onViewCreated puts an insets listener on the
 * same root. The toolbar title starts empty and is filled once from the inbox entry for messageId.
 * The back action stops location tracking if it is running, then hands off to the activity's back
 * dispatcher.
 */
package com.lanmefen.widgetFramework.ui.airship.messageDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.ui.MessageFragment
import com.lanmefen.vzsportsframework.databinding.VstFragmentAirshipMessageBinding
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.ui.shared.ToolbarTextWithBack
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils

/**
 * Display an Airship message.
 */
class VstAirshipMessageFragment : MessageFragment() {

    /**
     * Set in onCreateView; setupCompose and setupWindowInsets read it, so they must run after
     * inflation.
     */
    lateinit var binding: VstFragmentAirshipMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding =  VstFragmentAirshipMessageBinding.inflate(inflater, container, false)

        binding.root.setBackgroundColor(
            WidgetFwkManager.appConfiguration.colorConfig.backgroundColor.toArgb()
        )

        // Needs binding already assigned, since it sets content on binding.toolbarCompose.
        setupCompose()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            val scope = rememberCoroutineScope()
            // A missing message or title leaves this empty.
            var title by remember { mutableStateOf("") }

            // The constant key runs the load once, not again on recomposition.
            LaunchedEffect(true) {
                scope.launchOnIODispatcher {
                    // Load the message title from the inbox
                    val messageTitle = MessageCenter.shared().inbox.getMessage(messageId)?.title ?: ""
                    // textProvider reads title lazily, so the toolbar shows the loaded value.
                    title = messageTitle
                }
            }

            ToolbarTextWithBack(
                toolbarConfig = WidgetFwkManager.appConfiguration.toolbarConfig,
                textProvider = { title },
                backClicked = {
                    if (EmkitTrackingUtils.locationTrackingStarted)
                        EmkitTrackingUtils.stopTracking(requireContext())

                    this@VstAirshipMessageFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            )
        }
    }

    private fun setupWindowInsets() {
        // Only bottom padding changes; a 48 px navigation bar inset gives 48 px of padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.root.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }
}
