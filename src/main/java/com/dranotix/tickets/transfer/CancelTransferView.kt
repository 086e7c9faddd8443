/*
 * Runs a confirm dialog whose arguments are the caller's Bundle passed to newInstance. On confirm,
 * a global event goes straight to the listener's web page; otherwise a
 * CancelTransferNetworkRequest for the transfer's address is queued with at most one backend
 * session, since each backend name matches the event's backend only once. This fragment is the
 * request's TmxNetworkRequestListener and turns the result into a parsed body or an error for the
 * listener. A negative button press, a back press or an outside tap each tell the listener
 * onDismissDialog.
 */
package com.dranotix.tickets.transfer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue

/**
 * Asks whether to cancel a ticket transfer. Confirming deletes the transfer of the arguments'
 * "transfer_id" with the member's session of the event's backend (CancelTransferNetworkRequest);
 * a global event's transfer is cancelled on the market's web page instead. The listener hears how
 * it goes.
 */
class CancelTransferView : DialogFragment(), TmxNetworkRequestListener {

    private var listener: TmxCancelTransferListener? = null

    fun setListener(listener: TmxCancelTransferListener) {
        this.listener = listener
    }

    /**
     * Read from the arguments on every access; a missing "event_source" counts as HOST.
     */
    private val eventSource: EventSource
        get() = BundleCompat.getSerializable(requireArguments(), "event_source", EventSource::class.java) ?: EventSource.HOST

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tickets_cancel_transfer)
            .setPositiveButton(R.string.tickets_cancel_transfer) { _, _ -> cancelTransfer() }
            .setNegativeButton(R.string.tickets_cancel) { _, _ -> listener?.onDismissDialog() }
            .create()

    /**
     * The negative button reports its own dismissal, so each way of closing without confirming
     * calls onDismissDialog once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismissDialog()
    }

    private fun cancelTransfer() {
        val args = requireArguments()
        val eventId = args.getString("event_id").orEmpty()
        if (args.getBoolean("is_global")) {
            // Passes forcedHostEvent false and isGlobal true; no network request is made for a
            // global event.
            listener?.showCancelWebPage(eventId, eventSource, false, true)
            return
        }
        // The base URL and the config path are joined with no separator added here, then
        // "/transfers/" and the transfer id follow.
        val url = TmxGlobalConstants.TMX_BASE_URL + TmxGlobalConstants.TMX_URL_CONFIG +
            "/transfers/" + args.getString("transfer_id").orEmpty()
        // The request body is empty, this fragment receives the response, and the fourth backend
        // slot is always null.
        TmxNetworkRequestQueue.getInstance().addNewRequest(
            CancelTransferNetworkRequest(
                url, "", this,
                backendData(TMLoginApi.BackendName.HOST, args.getString("host_access_token")),
                backendData(TMLoginApi.BackendName.ARCHTICS, args.getString("archtics_access_token")),
                backendData(TMLoginApi.BackendName.MICROFLEX, args.getString("mfx_access_token")),
                null,
            )
        )
    }

    // A backend's session goes with the request only for the event's own backend and a token.
    private fun backendData(backendName: TMLoginApi.BackendName, token: String?): TmxNetworkRequest.BackendData? {
        val memberInfo = UserInfoManager.getInstance().getMemberInfoFromStorage(backendName)
        // E.g. for an ARCHTICS event, the HOST and MICROFLEX calls return null even when they have
        // tokens, so only the Archtics session is sent, and only if a stored member and a
        // non-empty token both exist.
        if (memberInfo == null || token.isNullOrEmpty() || eventSource.toBackendName() != backendName) return null
        return TmxNetworkRequest.BackendData(memberInfo, token)
    }

    override fun onResponse(result: String?) {
        // A null or blank response reaches the listener as a null body; otherwise Gson parses it,
        // and malformed JSON throws here.
        val body = result?.takeIf { it.isNotBlank() }?.let { Gson().fromJson(it, TmxCancelTransferResponseBody::class.java) }
        listener?.onTransferCancelResponse(body, eventSource)
    }

    /**
     * The status code and message are dropped; the listener only learns that the request failed.
     */
    override fun onError(statusCode: Int, error: String?) {
        listener?.onTransferCancelError()
    }

    companion object {
        fun newInstance(args: Bundle): CancelTransferView = CancelTransferView().apply { arguments = args }
    }
}
