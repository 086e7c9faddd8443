/*
 * Resets the ID verification status by sending the given parameter map as a user profile update
 * with the given context.
 */
package com.lanmefen.widgetFramework.managers

import android.content.Context

internal class ResetIdVerificationStatusAction(private val context: Context, private val params: HashMap<String, String>) {
    suspend operator fun invoke() {
        WidgetFwkManager.Utils.updateUserProfile(context, params)
    }
}
