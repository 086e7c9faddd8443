/*
 * Finds the first non-null icon among the sub-menus of the first menu for a menu id, logs the
 * lookup and returns that icon string.
 */
package com.evdera.sports.domain.common

import android.content.Context
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoadSponsorLogoUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {

    suspend operator fun invoke(menuId: Int?): String {
        Timber.tag("HomeViewModel").d("data -:: ${menuId}")
        // The result is an empty string through orEmpty when the menuId is null, the menu fetch
        // fails, the menu list is empty or no sub-menu has an icon.
        return menuId?.let {
            WidgetFwkManager
                .Utils
                .getMenuList(context = context, menuId = it.toString())
                .getOrNull()
                .also {
                    Timber.tag("HomeViewModel").d("data -:: ${it}")
                }?.let { src ->
                    src.menuList?.firstOrNull()?.let { menu ->
                        menu.subMenuList.mapNotNull { it.icon }
                    }?.firstOrNull()
                }
        }.orEmpty()
    }
}
