/*
 * Either the single Venue case or a Sport carrying its SportType.
 */
package com.lanmefen.widgetFoundation.models.sealed

sealed interface AppType {
    data object Venue : AppType
    /**
     * This is not a data class, so two Sport values are equal only if they are the same instance.
     */
    class Sport(val sportType: SportType) : AppType
}
