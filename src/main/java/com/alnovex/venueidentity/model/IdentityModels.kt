package com.alnovex.venueidentity.model

import com.google.gson.annotations.SerializedName

/**
 * Tokens of a signed-in user. expiresIn arrives as a lifetime in seconds and is stored as the
 * absolute expiry in epoch milliseconds.
 */
class AuthorizeToken {
    @SerializedName("access_token")
    var accessToken: String? = null
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @SerializedName("id_token")
    var idToken: String? = null
    @SerializedName("token_type")
    var tokenType: String? = null
    @SerializedName("expires_in")
    var expiresIn: String? = null
    var scope: String? = null
}

/**
 * A property of the user's profile.
 */
data class ProfileProperty(
    var propertyName: String?,
    var propertyValue: String?
)

/**
 * Answer of the sign-in service: the user's ids, profile and tokens.
 */
class FlsResponse(
    val identityGUID: String,
    val vzUserId: String?,
    val userProfile: List<ProfileProperty>,
    val tokenData: AuthorizeToken?
)

data class IdentitySignInUser(val userName: String, val password: String)

data class IdentitySignInData(val user: IdentitySignInUser)

data class IdentitySignInRequest(val userRequest: IdentitySignInData)

data class IdentityRefreshTokenData(val refreshToken: String)

data class IdentityPaciolanSignInUser(
    val userName: String,
    val password: String,
    val firstName: String,
    val lastName: String
)

class IdentityClaimsObject {
    var uri: String? = null
    var value: String? = null
}

class IdentitySignUpUser {
    var username: String? = null
    var password: String? = null
    var realm: String? = null
    var tenantDomain: String? = null
    var claims: List<IdentityClaimsObject>? = null
}

class IdentitySignUpData {
    var user: IdentitySignUpUser? = null
    var properties: List<String>? = null
}

/**
 * Body of the sign-up call.
 */
class IdentitySignUpRequest {
    var userRequest: IdentitySignUpData? = null
}

/**
 * Body of the sign-up through the ticketing account.
 */
class IdentityTMSignUpData {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var postalCode: String? = null
}

enum class IdentityLoginType {
    EMAIL,
    FB
}

/**
 * What the app hands over to sign a user in or up.
 */
class EmvUserData {
    var userName: String? = null
    var password: String? = null
    var givenName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var postalCode: String? = null
    var dob: String? = null
    var telephone: String? = null
    var externalId: String? = null
    var type: IdentityLoginType? = null
    var token: AuthorizeToken? = null
}

class UserInfo {
    var sub: String? = null
    var email: String? = null
    var givenName: String? = null
    var familyName: String? = null
}

/**
 * A group the identity server puts a user in.
 */
class IdentityGroupObject {
    var display: String? = null
    var value: String? = null
}

/**
 * A user as the identity server's user store describes it.
 */
class IdentityUserObject {
    var id: String? = null
    var username: String? = null
    var name: Any? = null
    var meta: Any? = null
    var groups: List<IdentityGroupObject>? = null
    var schemas: List<String>? = null
}

/**
 * The profile change sent to the identity server; it holds one group and the schemas as text.
 */
class UpdateUserObject {
    var id: String? = null
    var userName: String? = null
    var name: Any? = null
    var meta: Any? = null
    var groups: IdentityGroupObject? = null
    var schemas: String? = null
}
