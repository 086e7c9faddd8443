package com.alnovex.ticketmaster.ignite

/** Result of the ticketing sign-in screen. */
interface IgniteSignInListener {
    fun onTokenReady(token: String)

    fun onCancel()
}

/** Called when the ticketing sign-out finished. */
interface IgniteSignOutListener {
    fun onFinish()
}

/** Whether the member is signed in to the ticketing account. */
interface IgniteAuthorizeListener {
    fun isAuthorized(isAuthorized: Boolean)
}

/** The signed-in member's ticketing account, or why there is none. */
interface IgniteMemberInfoListener {
    fun onMemberInfo(memberInfo: com.dranotix.authenticationsdk.TMMemberInfo)

    fun onError(message: String)

    fun onUnauthenticated()
}
