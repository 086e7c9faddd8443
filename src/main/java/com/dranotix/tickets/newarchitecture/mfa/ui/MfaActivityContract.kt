/*
 * Wraps the MFA screen as an activity-result contract and exposes it to Compose. The caller builds
 * the intent through the authentication SDK with the launch extension. The contract passes that
 * intent through unchanged, then maps the returned code and extras into a success token or an
 * error type. The remembered launcher routes the result to one of two callbacks.
 */
package com.dranotix.tickets.newarchitecture.mfa.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

class MfaActivityContract : ActivityResultContract<Intent, MfaResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        // The intent arrives already built, so the context is not used.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MfaResult {
        return if (resultCode == Activity.RESULT_OK) {
            // An OK result with no token extra still counts as success, with an empty token.
            val token = intent?.getStringExtra("DEVICE_VERIFIED_TOKEN") ?: ""
            MfaResult.Success(token)
        } else {
            // API 33 added the typed getSerializableExtra. Older versions use the untyped call
            // with a safe cast, so a value of another type becomes null.
            val error = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra("MFA_ERROR", MFAErrorType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra("MFA_ERROR") as? MFAErrorType
            }
            // A cancelled result, a missing extra or a failed cast all fall back to Generic.
            MfaResult.Error(error ?: MFAErrorType.Generic)
        }
    }
}

@Composable
fun rememberMfaActivityLauncher(
    onSuccess: (token: String) -> Unit,
    onError: (error: MFAErrorType) -> Unit
): ManagedActivityResultLauncher<Intent, MfaResult> {
    val contract = MfaActivityContract()
    return rememberLauncherForActivityResult(contract = contract) { result ->
        when (result) {
            is MfaResult.Success -> onSuccess(result.token)
            is MfaResult.Error -> onError(result.error)
        }
    }
}

/**
 * Returns Unit when the screen was launched and null when the SDK or its intent is unavailable, so
 * callers can react with ?:.
 */
fun ManagedActivityResultLauncher<Intent, MfaResult>.launch(memberId: String, activity: Activity): Unit? {
    val mfaIntent = TicketsSDKSingleton.getTMAuthentication()?.getMFAIntent(activity, memberId)
    if (mfaIntent != null) {
        this.launch(mfaIntent)
        return Unit
    }
    return null
}
