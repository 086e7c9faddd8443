/*
 * Sends refreshed init values, with the notification icon and device token, to the repository.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class UpdateEmkitInitDataUseCase(private val repository: AuthorizationRepository) {
	suspend operator fun invoke(fcmDeviceToken: String?) {
		// A null token is still put under its key, and the user is marked as not anonymous.
		val newProps = HashMap<String, Any?>().apply {
			put("notificationIcon", WidgetFwkConfigurator.resourceConfig.statusBarIcon)
			put("anonymous_user", false)
			put("deviceToken", fcmDeviceToken)
		}
		repository.updateInitValues(newProps)
	}
}
