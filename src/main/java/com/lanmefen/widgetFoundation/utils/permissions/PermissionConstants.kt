/*
 * Holds one compile-time string constant for permission-related code.
 */
package com.lanmefen.widgetFoundation.utils.permissions

object PermissionConstants {
    const val NAME = "PermissionsPreferences"
}
