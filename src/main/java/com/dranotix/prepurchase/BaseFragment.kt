package com.dranotix.prepurchase

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dranotix.prepurchase.di.loadPrePurchaseModule

/**
 * Base of the discovery screens: the context their dialogs use and the one error dialog shown at
 * a time. It puts discovery's Koin definitions in the app's Koin as a screen attaches.
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadPrePurchaseModule(context)
    }

    private var baseContext: Context? = null

    protected var errorDialog: AlertDialog? = null

    fun setContext(context: Context) {
        baseContext = context
    }

    /** Tells the user there is no connection; OK closes it. */
    fun displayNetworkConnectionDialog() {
        val context = baseContext ?: context ?: return
        errorDialog?.dismiss()
        errorDialog = AlertDialog.Builder(context)
            .setTitle(R.string.sorry)
            .setMessage(R.string.discovery_no_network_connection)
            .setPositiveButton(R.string.tm_ok) { dialog, _ -> dialog.dismiss() }
            .create()
        errorDialog?.show()
    }
}
