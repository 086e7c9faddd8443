/*
 * Callback pairs for the init calls: each has a success method, which carries application or
 * device data where there is a result, and a failure method with an optional message.
 */
package com.alnovex.initv2.core

import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData

interface ApplicationDataListener {
    fun onSuccess(applicationData: ApplicationData?)

    fun onFailure(failureMessage: String?)
}

interface DeviceInfoListener {
    fun onSuccess(response: DeviceData)

    fun onFailure(errorMessage: String?)
}

interface SignOutListener {
    fun onSuccess()

    fun onFailure(errorMessage: String?)
}

interface EmKitInitListener {
    fun onSuccess()

    fun onFailure(errorMessage: String?)
}
