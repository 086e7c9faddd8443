/*
 * Runs the widget framework's auto-login and reports true only when it succeeds with true; a
 * failure gives false.
 */
package com.evdera.sports.domain.common

import com.lanmefen.widgetFramework.managers.WidgetFwkManager

import javax.inject.Inject

class TryAutoLoginUserUseCase @Inject constructor() {
    suspend operator fun invoke(): Boolean {
        return WidgetFwkManager.Utils.runAutoLogin().getOrNull() == true
    }
}
