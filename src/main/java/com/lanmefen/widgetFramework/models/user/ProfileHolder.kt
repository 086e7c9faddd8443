/*
 * Wraps a list of profile properties, flattening them into a name-to-value map and checking
 * whether an enrollment flag is marked verified.
 */
package com.lanmefen.widgetFramework.models.user

data class ProfileHolder(var userProfile: List<ProfileProperty>) {

    fun getUserProperties(): Map<String, String> {
        // Entries with null names are dropped and null values become "". If a name repeats,
        // associate keeps the last value.
        return userProfile
            .filter {
                it.propertyName != null
            }.associate { it.propertyName.orEmpty() to it.propertyValue.orEmpty() }
    }

    /**
     * user idm enroll status
     * */
    fun isEnrollStatusVerified(): Boolean {
        // Either key name matches, ignoring case, as does the value. A null name or value never
        // matches.
        return userProfile.any {
            (it.propertyName.equals("enroll_status", true)
                    || it.propertyName.equals("idm_enroll_status", true))
                    && it.propertyValue.equals("PIN_VERIFIED", true)
        }
    }
}
