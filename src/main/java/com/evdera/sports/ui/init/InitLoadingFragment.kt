/*
 * Shows the splash layout while the init view model works, and turns each effect it emits into
 * navigation home or an error dialog. handleEvent keeps the current dialog in one field and
 * replaces it on each error effect. Resume and retry go back to the view model as events, and
 * failures while handling an effect are reported rather than thrown.
 */
package com.evdera.sports.ui.init

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.evdera.sports.R
import com.evdera.sports.route.routeToHome
import com.evdera.sports.utils.logging.event.logScreenEvent
import com.evdera.sportsCore.utils.logging.ScreenEventTag
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(Fragment::class)
class InitLoadingFragment : Hilt_InitLoadingFragment() {

    private val viewModel by viewModels<InitLoadingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenEvent(tag = ScreenEventTag.SCREEN_INITIALIZED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view lifecycle is at least STARTED and is cancelled with
        // the view, so effects aren't handled in the background.
        viewModel.effect.onEach { handleEvent(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        logScreenEvent(tag = ScreenEventTag.SCREEN_DISPLAYED)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the background, not just the first display.
        viewModel.handleEvent(InitLoadingEvent.OnResume)
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away so an activity-bound dialog doesn't
        // stay shown, and nulling the field drops the reference.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        logScreenEvent(tag = ScreenEventTag.SCREEN_DESTROYED)
    }

    private var dialog: Dialog? = null
    private fun handleEvent(effect: InitLoadingEffect) {
        try {
            when (effect) {
                InitLoadingEffect.ShowHomeScreen -> {
                    // Any open error dialog is closed before leaving for home.
                    dialog?.dismiss()
                    routeToHome()

                }

                InitLoadingEffect.InitError -> {
                    dialog?.dismiss()
                    // The previous dialog is dismissed so repeated errors don't stack. This one
                    // can't be cancelled, so the user must retry (which sends RetryButtonClick) or
                    // close (which finishes the activity).
                    dialog = MaterialAlertDialogBuilder(requireActivity())
                        .setCancelable(false)
                        .setTitle(R.string.error_generic)
                        .setMessage(R.string.error_missing_configuration_file)
                        .setPositiveButton(R.string.action_retry) { _, _ ->
                            viewModel.handleEvent(InitLoadingEvent.RetryButtonClick)
                        }
                        .setNegativeButton(R.string.action_close) { _, _ ->
                            requireActivity().finish()
                        }.show()
                }

                is InitLoadingEffect.AppCheckError -> {
                    dialog?.dismiss()
                    // Replaces the dialog the same way, but only offers OK, which just dismisses
                    // it; the effect's message fills the error_firebase_init placeholder.
                    dialog = MaterialAlertDialogBuilder(requireActivity())
                        .setCancelable(false)
                        .setTitle(R.string.unexpected_error_title)
                        .setMessage(getString(R.string.error_firebase_init, effect.message))
                        .setPositiveButton(R.string.action_OK) { di: DialogInterface, _ ->
                            di.dismiss()
                        }.show()
                }
            }
        } catch (exception: Throwable) {
            // Catches any failure, such as requireActivity throwing once the fragment is detached,
            // and reports it to Crashlytics instead of crashing.
            exception.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
