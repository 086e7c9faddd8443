/*
 * Reports whether a user is signed in. It asks the widget framework, using the application context
 * that Hilt injects.
 */
package com.evdera.sports.domain.common

import android.content.Context
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CheckUserLoginStateUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    operator fun invoke(): Boolean = WidgetFwkManager.Utils.isUserSignedIn(context)
}
