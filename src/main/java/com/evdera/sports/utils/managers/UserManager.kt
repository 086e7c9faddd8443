/*
 * Exposes the signed-in user's profile as a StateFlow that starts as null. refreshUserData loads
 * the profile through the use case and publishes it, and logout publishes null. userId is read
 * from the widget framework on each access and is not taken from the stored profile.
 */
package com.evdera.sports.utils.managers

import android.content.Context
import com.evdera.sports.domain.common.LoadUserDetailsUseCase
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class UserManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loadUserData: LoadUserDetailsUseCase,
) {
    private val _userData = MutableStateFlow<ProfileHolder?>(null)
    val userData: StateFlow<ProfileHolder?> = _userData.asStateFlow()

    val userId: String? get() = WidgetFwkManager.Utils.getVzUserId(context)

    suspend fun refreshUserData() {
        // Suspends until the use case returns. If the new profile equals the current one,
        // collectors are not notified again.
        _userData.emit(loadUserData.invoke())
    }

    suspend fun logout() {
        _userData.emit(null)
    }
}
