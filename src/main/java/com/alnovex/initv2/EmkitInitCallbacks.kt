package com.alnovex.initv2

import com.alnovex.initv2.core.EmKitInitListener
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.initv2.holder.EmkitInternalSettingsNotifier
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.initv2.model.NotificationResponse
import com.lanmefen.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the result of the init call on to the SDK's notifier.
 */
internal class EmkitInitListener(
    private val notifier: EmkitInternalInitNotifier?,
    private val master: EmkitInitMaster
) : EmKitInitListener {
    override fun onSuccess() {
        notifier?.emkitInitSuccess()
    }

    override fun onFailure(errorMessage: String?) {
        notifier?.emkitInitFailure()
    }
}

/**
 * Passes the result of the profile picture update on to its notifier.
 */
internal class UpdateProfilePictureListener(
    private val notifier: EmkitProfilePictureNotifier?,
    private val master: EmkitInitMaster
) : EmkitUpdateUserNotifier {
    override fun onUpdateUserSuccess(response: String?) {
        notifier?.onUploadSuccess(response)
    }

    override fun onUpdateUserError() {
        notifier?.onUploadFailure("Error uploading the profile picture")
    }
}

/**
 * After the notification status is set, the categories arrive here: the settings succeed when
 * the list came back.
 */
internal class UpdateSdkSettingsCategoriesCallback(
    private val master: EmkitInitMaster,
    private val notifier: EmkitInternalSettingsNotifier?
) : Callback<List<NotificationCategory>> {
    override fun onResponse(call: Call<List<NotificationCategory>>, response: Response<List<NotificationCategory>>) {
        if (response.body() != null) {
            notifier?.sdkInitSettingsSuccess()
        } else {
            notifier?.sdkInitSettingsFailure()
        }
    }

    override fun onFailure(call: Call<List<NotificationCategory>>, t: Throwable) {
        notifier?.sdkInitSettingsFailure()
    }
}

/**
 * Retries the category states once the settings are in place; the categories are asked for
 * again and reach the same notifier.
 */
internal class UpdateSdkSettingsStateCallback(
    private val master: EmkitInitMaster,
    private val notifier: NotificationCategoriesNotifier,
    private val categories: MutableList<NotificationCategoryObject>
) : EmkitInternalSettingsNotifier {
    override fun sdkInitSettingsSuccess() {
        master.getNotificationCategories(notifier)
    }

    override fun sdkInitSettingsFailure() {
        notifier.onFailure("Error in getting notification categories")
    }
}

/**
 * The result of setting the notification flag is only logged.
 */
internal class SetNotificationFlagCallback : Callback<NotificationResponse> {
    override fun onResponse(call: Call<NotificationResponse>, response: Response<NotificationResponse>) {
        Logger.i("SetNotificationFlag", response.toString())
    }

    override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
        Logger.i("SetNotificationFlag", "error")
    }
}
