/*
 * Gives widget fragments a shared frame around a view model of type VM. The view model is created
 * lazily from the class passed to the constructor, optionally through viewModelFactory. The
 * subclass supplies the view; once the view exists, the base collects the view model's
 * baseEffectFlow and turns each effect into navigation, a dialog or work on the host activity. On
 * each resume it also repaints the window background and the status bar for this fragment.
 */
package com.lanmefen.widgetFoundation.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.ui.shared.goBack
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundation.utils.deeplink.handleNavSponsorDeepLink
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFoundationFramework.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Base of the widget screens: builds the view model, asks the subclass for its content view and
 * handles the view model's base effects (back, errors, info, browser, sponsor, menu items).
 */
abstract class WidgetBaseFragment<VM : WidgetBaseViewModel>(
    private val initialViewModelClass: Class<VM>
) : Fragment() {

    /**
     * Lets subclasses pass a Kotlin class such as SomeViewModel::class; it is turned into the Java
     * class that the provider needs.
     */
    constructor(viewModelClass: KClass<VM>) : this(viewModelClass.java)

    /**
     * Null uses the default factory of the fragment.
     */
    open val viewModelFactory: ViewModelProvider.Factory? = null

    open val useLightStatusBar: Boolean get() = WidgetFoundationManager.appConfiguration.useLightTheme

    open val activityBackgroundColor: Color get() = WidgetFoundationManager.appConfiguration.colorConfig.backgroundColor

    open val alertDialogRetryButtonText: String get() = getString(R.string.vst_ok)

    protected val materialAlertDialogStyle: Int get() = R.style.AlertDialogThemeLight

    /**
     * Built on first access, which happens in onViewCreated at the latest; the provider scopes it
     * to this fragment, so it outlives view recreation and configuration changes.
     */
    val viewModel: VM by lazy { createViewModel() }

    /**
     * Set by showBaseDialog and cleared by the dialog's dismiss listener and by onStop.
     */
    private var currentAlertDialog: AlertDialog? = null

    open fun createViewModel(): VM {
        val factory = viewModelFactory
        val provider = if (factory != null) ViewModelProvider(this, factory) else ViewModelProvider(this)
        return provider[initialViewModelClass]
    }

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = onCreateContentView(inflater, container, savedInstanceState)

    /**
     * Collection runs only while the view is at least started and stops with the view's lifecycle,
     * so effects are handled against a live view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.baseEffectFlow.onEach { handleBaseEffect(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Applied on each resume so that, when this fragment comes back over another, the window
        // again shows this fragment's colours; nothing happens without an activity or a window.
        activity?.window?.let { window ->
            window.decorView.setBackgroundColor(activityBackgroundColor.toArgb())
            // A light theme has a light background, so the status bar icons turn dark.
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = useLightStatusBar
        }
        // Skipped while detached, when there is no context to pass.
        context?.let { viewModel.onFragmentResume(it) }
    }

    override fun onStop() {
        // Dismissed here so no dialog outlives the visible screen; the field is cleared as well so
        // the next effect can show one.
        currentAlertDialog?.dismiss()
        currentAlertDialog = null
        super.onStop()
    }

    private fun handleBaseEffect(effect: WidgetBaseEffect) {
        // Every effect is dropped while the fragment has no activity.
        val activity = activity ?: return
        when (effect) {
            WidgetBaseEffect.GoBack -> goBack()
            is WidgetBaseEffect.ShowInfo -> showBaseDialog(effect.title, effect.message)
            is WidgetBaseEffect.ShowError -> showBaseDialog(getString(R.string.vst_sorry), effect.message)
            is WidgetBaseEffect.ShowErrorWithTraceId ->
                showBaseDialog(getString(R.string.vst_sorry), "${effect.message}\n${effect.traceId}")
            is WidgetBaseEffect.OpenBrowser -> if (effect.url.isNotBlank()) {
                // A blank URL is ignored; otherwise the browser replaces the content of
                // R.id.container under the tag browser.
                activity.supportFragmentManager.replaceFragmentWithBaseAnimation(
                    R.id.container,
                    BrowserFragment.newInstance(effect.sponsorLogo, effect.url, appConfiguration = effect.appConfiguration),
                    tag = "browser"
                )
            }
            is WidgetBaseEffect.HandleMenuItemAction -> activity.handleWidgetDeepLink(effect.menuItem)
            WidgetBaseEffect.NotImplemented -> showBaseDialog(getString(R.string.vst_sorry), getString(R.string.vst_something_went_wrong))
            WidgetBaseEffect.OpenNoInternetDialog ->
                showBaseDialog(getString(R.string.vst_sorry), getString(R.string.vst_no_internet_message))
            is WidgetBaseEffect.SponsorClicked -> lifecycleScope.launch {
                // Runs in a coroutine on the fragment's lifecycle, not the view's; the venue falls
                // back to the global configuration when the effect carries none.
                activity.handleNavSponsorDeepLink(
                    effect.menuNavBar.toString(),
                    (effect.appConfiguration ?: WidgetFoundationManager.appConfiguration).venueId
                )
            }
            is WidgetBaseEffect.DelegateWork -> effect.work(activity)
        }
    }

    /**
     * One dialog at a time; effects arriving while one is showing are dropped.
     */
    private fun showBaseDialog(title: String, message: String) {
        if (currentAlertDialog != null) return
        // The positive button only dismisses the dialog, which fires the dismiss listener and
        // frees the slot for the next dialog.
        currentAlertDialog = MaterialAlertDialogBuilder(requireContext(), materialAlertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(alertDialogRetryButtonText) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { currentAlertDialog = null }
            .show()
    }
}
