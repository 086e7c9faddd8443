/*
 * Verifies the device as soon as it is created. It reads the API key, member, client id and
 * environment from the extras and requests a device-verification token on a lifecycle coroutine.
 * On success it saves the token per API key in AuthRepository and returns it with RESULT_OK. Any
 * failure returns RESULT_CANCELED with MFAErrorType.Generic. Either way it finishes without
 * showing a screen of its own.
 */
package com.dranotix.authenticationsdk.internal.mfa.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.authenticationsdk.MFAConfiguration
import com.dranotix.authenticationsdk.MFAErrorType
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.internal.login.data.AuthRepository
import com.dranotix.authenticationsdk.internal.login.data.AuthService
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Verifies this device for a member and returns the device-verified token
 * (DEVICE_VERIFIED_TOKEN), or an MFAErrorType (MFA_ERROR) with RESULT_CANCELED.
 */
class MFAActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiKey = intent.getStringExtra(EXTRA_API_KEY) ?: ""
        val memberId = intent.getStringExtra(EXTRA_MEMBER_ID) ?: ""
        // The environment is matched by enum name, the form getIntent writes, and falls back to
        // Production when the extra is missing or unknown.
        val environment = TMXDeploymentEnvironment.entries.firstOrNull {
            it.name == intent.getStringExtra(EXTRA_ENVIRONMENT)
        } ?: TMXDeploymentEnvironment.Production
        lifecycleScope.launch {
            val service = RetrofitClient.Builder().environment(environment).build()
                .getRetrofit(this@MFAActivity).create(AuthService::class.java)
            try {
                // The call returns a plain body, so a non-2xx status throws and ends in the catch
                // below, like a network or parse failure.
                val token = service.deviceVerificationToken(
                    mapOf(
                        "apiKey" to apiKey,
                        "memberId" to memberId,
                        "clientId" to (intent.getStringExtra(EXTRA_CLIENT_ID) ?: "")
                    )
                ).token
                // Saving under the API key lets AuthRepository.getDeviceVerifiedMFAToken with the
                // same key find it later.
                AuthRepository(applicationContext).saveDeviceVerifiedMFAToken(apiKey, token)
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
            } catch (e: Exception) {
                Timber.w(e)
                setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR, MFAErrorType.Generic))
            }
            // This runs after either branch, so the caller always gets exactly one result.
            finish()
        }
    }

    companion object {
        private const val EXTRA_API_KEY = "MFA_API_KEY"
        private const val EXTRA_MEMBER_ID = "MFA_MEMBER_ID"
        private const val EXTRA_FROM_SMART_QUEUE = "MFA_FROM_SMART_QUEUE"
        private const val EXTRA_PROPERTIES = "MFA_ADDITIONAL_PROPERTIES"
        private const val EXTRA_CLIENT_ID = "MFA_CLIENT_ID"
        private const val EXTRA_ENVIRONMENT = "MFA_ENVIRONMENT"
        const val EXTRA_TOKEN = "DEVICE_VERIFIED_TOKEN"
        const val EXTRA_ERROR = "MFA_ERROR"

        /**
         * The additional properties are turned into strings and wrapped in a HashMap, which is
         * Serializable, so they can travel as an intent extra.
         */
        fun getIntent(
            activity: Activity,
            apiKey: String,
            additionalProperties: Map<String, Any>,
            memberId: String,
            fromSmartQueue: Boolean,
            mfaConfiguration: MFAConfiguration,
            environment: TMXDeploymentEnvironment
        ): Intent = Intent(activity, MFAActivity::class.java)
            .putExtra(EXTRA_API_KEY, apiKey)
            .putExtra(EXTRA_MEMBER_ID, memberId)
            .putExtra(EXTRA_FROM_SMART_QUEUE, fromSmartQueue)
            .putExtra(EXTRA_PROPERTIES, HashMap(additionalProperties.mapValues { it.value.toString() }))
            .putExtra(EXTRA_CLIENT_ID, mfaConfiguration.androidClientId)
            .putExtra(EXTRA_ENVIRONMENT, environment.name)
    }
}
