package com.dranotix.tickets.newarchitecture.mfa.ui

import com.dranotix.authenticationsdk.MFAErrorType

/**
 * How the device verification screen ended: its verified token, or why it gave none.
 */
sealed class MfaResult {
    data class Success(val token: String) : MfaResult()
    data class Error(val error: MFAErrorType) : MfaResult()
}
