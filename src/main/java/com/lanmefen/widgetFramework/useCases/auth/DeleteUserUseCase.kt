/*
 * Deletes the current user through the SDK after clearing the profile data held locally. Both
 * profile flows are emptied before the deletion call, so observers see no profile even if deletion
 * fails.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.widgetFramework.extensions.deleteUserSuspend
import com.lanmefen.widgetFramework.managers.WidgetUserManager

class DeleteUserUseCase(
    private val emkitMaster: EmkitMaster,
    private val userManager: WidgetUserManager
) {
    suspend operator fun invoke(): Result<Boolean> {
        userManager.profileDataFlow.emit(null)
        userManager.profileUpdateFlow.emit(null)
        return emkitMaster.deleteUserSuspend()
    }
}
