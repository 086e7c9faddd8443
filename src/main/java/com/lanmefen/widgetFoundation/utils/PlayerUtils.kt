/*
 * Shortens a name to an initial plus last name, e.g. "Ana" and "Lopez" become "A. Lopez".
 */
package com.lanmefen.widgetFoundation.utils

object PlayerUtils {

    fun formatFullNameToShort(firstName: String?, lastName: String?): String {
        // If a part is missing, the nonblank parts are joined instead: null and "Lopez" give
        // "Lopez".
        if (firstName.isNullOrBlank() || lastName.isNullOrBlank()) {
            return listOfNotNull(
                firstName,
                lastName
            ).filter { it.isNotBlank() }
                .joinToString(" ")
        } else {
            return "${firstName.take(1)}. $lastName"
        }
    }
}
