package com.dranotix.presence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Shows the entry barcode of the ticket given in its arguments ([ARG_TOKEN_DATA]).
 */
class SecureEntryFragment : Fragment() {

    /**
     * A ticket's entry token, whether it comes from a third party (shown as it is), its RET version,
     * and whether it is a voucher (always a QR code).
     */
    data class TokenData(
        val token: String,
        val isThirdParty: Boolean,
        val retVersion: RetVersion,
        val isVoucher: Boolean = false
    ) : Serializable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        SecureEntryKoinContext.loadModules(requireContext().applicationContext)
        @Suppress("DEPRECATION")
        val tokenData = requireArguments().getSerializable(ARG_TOKEN_DATA) as TokenData
        return ComposeView(requireContext()).apply {
            setContent { SecureEntryComposable(tokenData, null) }
        }
    }

    companion object {
        const val ARG_TOKEN_DATA = "token_data"
    }
}
