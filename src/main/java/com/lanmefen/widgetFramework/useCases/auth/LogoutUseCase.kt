/*
 * Clears the signed-in state across services, then ends the authorization session and returns that
 * session logout's result.
 */
package com.lanmefen.widgetFramework.useCases.auth

import androidx.fragment.app.FragmentActivity

import com.urbanairship.Airship
import com.alnovex.seatgeek.VzSeatGeekManager
import com.lanmefen.widgetFramework.managers.VstTMPrefs
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository
import com.lanmefen.widgetFramework.utils.tm.TmWrapper

class LogoutUseCase(
	private val authorizationRepository: AuthorizationRepository,
	private val tmPrefs: VstTMPrefs
) {
	suspend operator fun invoke(activity: FragmentActivity?): Result<Unit> {
		// Failures here are only printed, so the later cleanup still runs; the ticketing logout is
		// skipped when no activity is given.
		runCatching {
			activity?.let { TmWrapper.logout(it) }
		}.onFailure {
			it.printStackTrace()
		}
		// SeatGeek logout
		runCatching {
			VzSeatGeekManager.logOut()
		}.onFailure {
			it.printStackTrace()
		}

		// Emitting null tells collectors of both flows that no profile is present.
		WidgetUserManager.profileDataFlow.emit(null)
		WidgetUserManager.profileUpdateFlow.emit(null)
		tmPrefs.clear()
		Airship.getContact().reset()
		return authorizationRepository.logOut()
	}
}
