package com.dranotix.authenticationsdk

import java.io.Serializable

/**
 * Details of the signed-in user, one member record per backend the user is signed in to.
 */
data class TMMemberInfo(
    val archticsMember: Member? = null,
    val hostMember: Member? = null,
    val mfxMember: Member? = null
) : Serializable {
    data class Member(
        val memberId: String? = null,
        val email: String? = null,
        val termsOfUse: String? = null,
        val termsOfUseVersion: String? = null,
        val hmacUserId: String? = null
    ) : Serializable
}
