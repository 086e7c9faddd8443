/*
 * Hosts the change-mode screen as a Compose container and hands the ViewModel to
 * ChangeModeContent; the base class receives WidgetChangeModeViewModel's class and provides the
 * viewModel instance used here.
 */
package com.lanmefen.widgetFramework.ui.changeMode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment

class WidgetChangeModeFragment :
    WidgetBaseFragment<WidgetChangeModeViewModel>(WidgetChangeModeViewModel::class.java) {

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeContainerView {
            ChangeModeContent(viewModel)
        }
    }
}
