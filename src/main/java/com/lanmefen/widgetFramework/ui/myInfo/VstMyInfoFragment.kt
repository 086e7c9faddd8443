/*
 * Hosts the My Info profile screen. It builds a Compose container for MyInfoScreen, logs two
 * screen-view analytics events, subscribes to the view model's effects and then asks the view
 * model to load data. Effects can close the screen, show a "Saved" toast or open a date picker.
 * The picker returns the chosen month and day to the view model as an InputChanged action. A
 * sign-in effect shows an alert that cannot be dismissed, and its OK button sends
 * BackButtonClicked, which leads back to the close path.
 */
package com.lanmefen.widgetFramework.ui.myInfo

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.createComposeContainerView
import com.lanmefen.widgetFoundation.ui.shared.goBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseFragment
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.myInfoViewModelProvider

import java.util.Calendar

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstMyInfoFragment : WidgetBaseFragment<VstMyInfoViewModel>(VstMyInfoViewModel::class.java) {
    override val viewModelFactory: ViewModelProvider.Factory = myInfoViewModelProvider

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val widgetColorConfig = viewModel.viewModelStateHolder.appConfiguration.colorConfig

        // Throws if the fragment is inflated without a parent container.
        return createComposeContainerView(widgetColorConfig, container!!) {
            MyInfoScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.ProfileScreenViewed)
        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.MyInfoScreenViewed())
        handleObservers()
        viewModel.loadData()
    }

    private fun handleObservers(){
        // flowWithLifecycle stops collecting while the view is below STARTED and resumes when it
        // is started again. Launching in the view lifecycle scope ends collection when the view is
        // destroyed.
        viewModel.effect.onEach {
            when (it) {
                VstMyInfoEffect.GoToPreviousScreen -> {
                    // Location tracking is stopped before leaving, and only if it was started.
                    if (EmkitTrackingUtils.locationTrackingStarted) {
                        EmkitTrackingUtils.stopTracking(requireContext())
                    }
                    goBack()
                }

                VstMyInfoEffect.ShowSuccessUpdateMessage -> {
                    Toast.makeText(requireContext(), "Saved", Toast.LENGTH_SHORT).show()
                }

                //handle show date picker
                VstMyInfoEffect.ShowDatePicker -> {
                    showPicker(viewModel)
                }

                VstMyInfoEffect.ShowSignInAlert -> {
                    showAlertDialog(
                        message = getString(R.string.vst_sign_in_required),
                        positiveButtonText = getString(R.string.vst_ok)
                    )
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }



    private fun showPicker(viewModel: VstMyInfoViewModel) {
        // The picker opens on today's date.
        val calendar=Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)



        val datePickerDialog=  DatePickerDialog(requireContext(),   { view, year, monthOfYear, dayOfMonth ->
            val day = if (dayOfMonth < 10) {
                "0$dayOfMonth"
            } else {
                "$dayOfMonth"
            }

            // monthOfYear is zero-based, so 8 becomes "09" and 9 becomes "10". The chosen year is
            // dropped, and the value sent is "MM/DD", for example "09/05".
            val month = if (monthOfYear < 9) {
                "0${monthOfYear + 1}"
            } else {
                "${monthOfYear + 1}"
            }

            viewModel.handleAction(VstMyInfoAction.InputChanged(VstInputType.Birthdate(value = "$month/$day")))
        }, year,month, day)

        datePickerDialog.setTitle(getString(R.string.vst_select_birth_day_month))
        datePickerDialog.show()
    }

    private fun showAlertDialog(
        message: CharSequence,
        positiveButtonText: String,
        dialogStyle: Int = materialAlertDialogStyle,
    ) {
        // Because the dialog cannot be cancelled, the only way out is OK, which dismisses it and
        // sends BackButtonClicked.
        MaterialAlertDialogBuilder(requireContext(), dialogStyle)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText) { dialog, _ ->
                dialog.dismiss()
                viewModel.handleAction(VstMyInfoAction.BackButtonClicked)
            }.show()
    }
}
