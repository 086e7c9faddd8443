/*
 * Builds Compose host views for fragments and forwards analytics events to a shared flow. Both
 * container builders wait for the first layout pass that gives a non-zero size before calling
 * setContent. They wrap the content in AppCustomMaterialTheme with the optional color config and
 * dispose the composition when the fragment's view lifecycle is destroyed. Both read
 * viewLifecycleOwner, which throws IllegalStateException when the fragment has no view lifecycle,
 * so call them from onCreateView or later.
 */
package com.lanmefen.widgetFoundation.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.models.analytics.WidgetAnalyticsLog
import com.lanmefen.widgetFoundation.utils.compose.AppCustomMaterialTheme
import com.lanmefen.widgetFoundationFramework.databinding.VstContainerComposeBinding
import kotlinx.coroutines.launch

fun Fragment.createComposeContainerView(
    themeColorConfig: WidgetColorConfig?=null,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = {}
): ComposeView {
    val composeView = ComposeView(requireContext()).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        fitsSystemWindows = false
        if (backgroundColorRes != null) {
            this.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    backgroundColorRes
                )
            )
        }
    }
    

    // Content is set only once the view has been measured with a non-zero size.
    composeView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        // The listener removes itself inside the callback, so later layout passes never call
        // setContent again; if the view never gets a non-zero size, the content is never set and
        // the listener stays registered.
        override fun onGlobalLayout() {
            if (composeView.measuredWidth > 0 && composeView.measuredHeight > 0) {
                composeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                composeView.setContent {
                    AppCustomMaterialTheme(themeColorConfig, content)
                }
            }
        }
    })
    
    // Tying disposal to the view lifecycle rather than window detachment keeps the composition
    // alive while the view is detached and reattached within the same view lifecycle.
    composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
            this@createComposeContainerView.viewLifecycleOwner
        )
    )
    return composeView
}



/**
 * Inflates the binding's layout with attachToRoot false, so container only supplies layout params
 * and the caller must add the returned root itself.
 */
fun Fragment.createComposeContainerView(
    themeColorConfig: WidgetColorConfig?=null,
    container: ViewGroup,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = {}
): View {
    val vstBinding = VstContainerComposeBinding.inflate(LayoutInflater.from(requireContext()), container,false)

    val rootView = vstBinding.root

    rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Pin the compose container to its measured height before setting content.
                vstBinding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Uses the inner container's laid-out height from this pass; for example, a
                    // container laid out at 600px becomes fixed at 600px, so later content size
                    // changes do not resize it.
                    height = vstBinding.container.height
                }
                vstBinding.container.setContent {
                    AppCustomMaterialTheme(themeColorConfig, content)
                }
            }
        }
    })
    
    vstBinding.container.apply {
        if (backgroundColorRes != null) {
            this.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    backgroundColorRes
                )
            )
        }
    }
    vstBinding.container.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
            this@createComposeContainerView.viewLifecycleOwner
        )
    )
    return vstBinding.root
}

/**
 * Launching in lifecycleScope keeps the caller from blocking if emit suspends, and a pending emit
 * is cancelled when the fragment's lifecycle is destroyed.
 */
fun Fragment.emkitAnalyticsUpdate(analyticsLog: WidgetAnalyticsLog) {
    lifecycleScope.launch {
        WidgetFoundationConfigurator.getAnalyticsFLow().emit(analyticsLog)
    }
}
