/*
 * Wraps an identity GUID, an optional user id and a flat list of named profile properties, and
 * exposes typed accessors that each reduce to one case-insensitive lookup in that list. Per-team
 * values are read by appending the team id to a base key. Third-party ticket account data is read
 * by joining a provider prefix, the team id and a data suffix. The token field is separate from
 * the properties and is held only for callers to set and read.
 */
package com.alnovex.venueidentity.model

class VzUserProfile(
    private val identityGUID: String,
    val vzUserId: String?,
    val profileProperties: List<ProfileProperty>

) {

    /**
     * Read-only view of the private identityGUID.
     */
    val uuid: String
        get() = identityGUID

    /**
     * Starts null and is not assigned anywhere in this class; no accessor here reads it.
     */
    var tokenData: AuthorizeToken? = null

    val firstName: String?
        get() = this.getPropertyValue(FIRST_NAME)

    val lastName: String?
        get() = this.getPropertyValue(LAST_NAME)

    val username: String?
        get() = this.getPropertyValue(USERNAME)

    val email: String?
        get() = this.getPropertyValue(EMAIL)

    val photoUrl: String?
        get() = this.getPropertyValue(PHOTO_URL)

    val postalCode: String?
        get() = this.getPropertyValue(POSTAL_CODE)

    val gender: String?
        get() = this.getPropertyValue(GENDER)

    /**
     * Supports the 'dob' property and falls back to 'birthDate'
     */
    val dob: String?
        get() {
            // An empty "dob" value counts as missing. A profile with dob set to "" and birthDate
            // set to "X" returns "X". If both are absent, the result is null.
            val dob = this.getPropertyValue(BIRTH_DATE)
            return if (dob == null || dob.isEmpty()) {
                this.getPropertyValue(BIRTH_DATE_ALT)
            } else dob
        }

    val address: String?
        get() = this.getPropertyValue(ADDRESS)

    val telephone: String?
        get() = this.getPropertyValue(TELEPHONE)

    val authProvider: String?
        get() = this.getPropertyValue(SSO_PROVIDER)

    /**
     * Keys are built by plain concatenation, so team "42" reads property "memberSince42". Matching
     * ignores case, so a stored "MEMBERSINCE42" also matches.
     */
    fun getMemberSince(teamId: String): String? = this.getPropertyValue(MEMBER_SINCE+teamId)

    fun getMemberType(teamId: String): String? = this.getPropertyValue(MEMBER_TYPE+teamId)

    /**
     * With team "42" this looks up the key "tm42TicketAccountId".
     */
    fun getTmAccountId(teamId: String): String? = this.getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_ID)

    fun getTmAccountEmail(teamId: String): String? =
        this.getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_EMAIL)

    fun getPaciolanAccountId(teamId: String): String? = this.getThirdAccountData(PACIOLAN, teamId, ACCOUNT_ID)

    fun getPaciolanAccountEmail(teamId: String): String? =
        this.getThirdAccountData(PACIOLAN, teamId, ACCOUNT_EMAIL)

    fun getTdcAccountId(teamId: String): String? = this.getThirdAccountData(TDC, teamId, ACCOUNT_ID)

    fun getTdcAccountEmail(teamId: String): String? =
        this.getThirdAccountData(TDC, teamId, ACCOUNT_EMAIL)

    fun getSeatGeekAccountId(teamId: String): String? = this.getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_ID)

    fun getSeatGeekAccountEmail(teamId: String): String? =
        this.getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_EMAIL)

    /**
     * Linear scan that returns the value of the first name match in list order. If two properties
     * differ only in case, the earlier one wins. An empty list or no match gives null.
     */
    fun getPropertyValue(name: String): String? {
        for (profileProperty in this.profileProperties) {
            if (name.equals(profileProperty.propertyName, ignoreCase = true)) {
                return profileProperty.propertyValue
            }
        }
        return null
    }

    /**
     * Key order is provider, then team id, then data suffix, with no separator between them.
     */
    private fun getThirdAccountData(thirdPartyName: String, tenantAccountId: String, dataType: String): String? {
        return this.getPropertyValue(thirdPartyName+tenantAccountId+dataType)
    }

    /**
     * Property-name keys used by the accessors above. Because lookups ignore case, only the
     * spelling of these strings matters, not their case.
     */
    private companion object {

        @Deprecated("")
        const val FIRST_NAME = "firstName"

        @Deprecated("")
        const val LAST_NAME = "lastName"

        @Deprecated("")
        const val USERNAME = "userName"

        @Deprecated("")
        const val EMAIL = "email"

        @Deprecated("")
        const val PHOTO_URL = "photoURL"

        @Deprecated("")
        const val POSTAL_CODE = "postalCode"

        @Deprecated("")
        const val GENDER = "gender"

        /**
         * BIRTH_DATE holds "dob" and BIRTH_DATE_ALT holds "birthDate"; dob tries them in that
         * order.
         */
        @Deprecated("")
        const val BIRTH_DATE = "dob"

        @Deprecated("")
        const val BIRTH_DATE_ALT = "birthDate"

        @Deprecated("")
        const val ADDRESS = "address"

        @Deprecated("")
        const val TELEPHONE = "phone"

        @Deprecated("")
        const val SSO_PROVIDER = "ssoProvider"

        @Deprecated("")
        const val MEMBER_SINCE = "memberSince"

        @Deprecated("")
        const val MEMBER_TYPE = "memberType"

        @Deprecated("")
        const val TICKETMASTER = "tm"

        @Deprecated("")
        const val PACIOLAN = "paciolan"

        @Deprecated("")
        const val TDC = "tdc"

        @Deprecated("")
        const val SEAT_GEEK = "seatgeek"

        @Deprecated("")
        const val ACCOUNT_ID = "TicketAccountId"

        @Deprecated("")
        const val ACCOUNT_EMAIL = "TicketAccountEmail"
    }

}
