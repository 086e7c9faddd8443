/*
 * Hosts the about screen in a Compose container, logs a screen-view analytics event once the view
 * exists, and carries out clipboard effects emitted by the view model. The view model is built
 * through the shared about factory and passed straight into the composable. Effect collection is
 * bound to the view lifecycle, so it starts in onViewCreated after the base setup and ends when
 * the view is destroyed.
 */
package com.lanmefen.widgetFramework.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.utils.aboutViewModelFactory

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.lanmefen.vzsportsframework.R

class VstAboutFragment :
    WidgetBaseFragment<VstAboutViewModel>(VstAboutViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = aboutViewModelFactory

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The container is force-unwrapped, so this fragment expects to be placed inside a parent
        // view group.
        return createComposeContainerView(container = container!!) {
            AboutScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.AboutScreenViewed())
        setupObservers()
    }

    private fun setupObservers() {
        // flowWithLifecycle collects only while the view is at least started, so an effect emitted
        // outside that window is not handled here.
        viewModel.effect.onEach {
            when (it) {
                is AboutEffect.CopyToClipboard -> it.data.copyToClipboard()
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun String.copyToClipboard() {
        // Does nothing if the fragment has no context or the clipboard service is unavailable;
        // otherwise it copies the text with an empty label and shows a long toast.
        context?.let { context ->
            ContextCompat.getSystemService(context, ClipboardManager::class.java)?.let {
                val clip = ClipData.newPlainText("", this)
                it.setPrimaryClip(clip)
                Toast.makeText(
                    context,
                    getString(R.string.vst_copied_text_info),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
