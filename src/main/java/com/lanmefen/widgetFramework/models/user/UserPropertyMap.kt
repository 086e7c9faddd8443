/*
 * Keeps a copy of a string-keyed map of user properties and reads the fixed keys defined in its
 * companion object through typed getters. Each getter returns null when its key is missing or its
 * value is null.
 */
package com.lanmefen.widgetFramework.models.user

/**
 * Copies the given map when constructed, so later changes to the source map are not reflected
 * here.
 */
class UserPropertyMap(map: Map<String, String?>) : HashMap<String, String?>(map) {

    /**
     * Each of these overrides only forwards to HashMap, leaving its behaviour unchanged.
     */
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: String?): Boolean {
        return super.containsValue(value)
    }

    override fun get(key: String): String? {
        return super.get(key)
    }

    override fun getOrDefault(key: String, defaultValue: String?): String? {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): String? {
        return super.remove(key)
    }

    override fun remove(key: String, value: String?): Boolean {
        return super.remove(key, value)
    }

    fun getFirstName(): String? {
        return this[FIRST_NAME]
    }

    fun getLastName(): String? {
        return this[LAST_NAME]
    }

    fun getEmail(): String? {
        return this[EMAIL]
    }

    fun getBirthDate(): String? {
        return this[BIRTH_DATE]
    }

    fun getPostalCode(): String? {
        return this[POSTAL_CODE]
    }

    /**
     * Appends the current time in milliseconds as a query parameter, so two calls give different
     * strings; for example, p.jpg becomes p.jpg?time=<millis>. A missing photo still yields null.
     */
    fun getProfileImage(): String? {
        return this[USER_PROFILE_PHOTO]?.let {
            return "${it}?time=${System.currentTimeMillis()}"
        }
    }

    companion object {

        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val EMAIL = "email"
        const val POSTAL_CODE = "postalCode"
        const val BIRTH_DATE = "dob"
        const val USER_PROFILE_PHOTO = "UserProfile_Photo_URL"

    }

}
