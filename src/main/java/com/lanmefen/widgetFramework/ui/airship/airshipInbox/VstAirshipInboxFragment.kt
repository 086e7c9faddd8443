/*
 * An Airship message center fragment that inflates its own binding, paints the root with the
 * configured background colour, and pads the root's bottom by the navigation bar inset once the
 * view exists.
 */
package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.urbanairship.messagecenter.ui.MessageCenterFragment
import com.lanmefen.vzsportsframework.databinding.VstFragmentAirshipBinding
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

internal class VstAirshipInboxFragment : MessageCenterFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var  binding: VstFragmentAirshipBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VstFragmentAirshipBinding.inflate(inflater, container, false)
        binding.root.setBackgroundColor(WidgetFwkManager.appConfiguration.colorConfig.backgroundColor.toArgb())
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass setup runs first, and the insets listener is attached afterwards.
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
    }



    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
