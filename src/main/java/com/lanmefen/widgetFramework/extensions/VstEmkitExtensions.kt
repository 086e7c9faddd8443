/*
 * Turns the callback-based EmkitMaster SDK calls into suspend functions, each built with
 * suspendCancellableCoroutine and an anonymous notifier whose callbacks resume the waiting caller.
 * Most wrappers return a Result: success carries the SDK payload, and failure carries an exception
 * that includes the SDK's trace id where one is supplied. User profile callbacks deliver JSON
 * strings, which are parsed into ProfileHolder with Gson. Menu responses are flattened into
 * VzMenuItem lists and stored in VstDataCache, keyed by venue and menu, so later calls can skip
 * the SDK. Small helpers compute image aspect ratios and check map social links.
 */
package com.lanmefen.widgetFramework.extensions

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.holder.AxsAccountLinkNotifier
import com.alnovex.emkitmanager.holder.SGAccountLinkNotifier
import com.alnovex.emkitmanager.holder.SeatGeekLinkNotifier
import com.alnovex.emkitmanager.holder.TicketMasterAccountLinkNotifier
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.model.MapSocialLinks
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier
import com.alnovex.venueidentity.holder.DeleteAccountNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.createExceptionWithTraceIdMessage
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.utils.VstDataCache

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Flattens every section's sub-menu entries into one list, tagging each item with its section's
 * value and its position inside that section. For example, sections A with two entries and B with
 * a null subMenuList give [A#0, A#1], because B contributes an empty list. A null menuList, or a
 * null section, yields an empty result rather than null.
 */
fun EmVenueMenuResponse.getMenuItems(): List<VzMenuItem> {
    val menuItems = this.menuList?.map {
        it?.subMenuList?.mapIndexed { index, emVenueSubMenuList ->
            emVenueSubMenuList.toLocalVenueMenuItem(it.value, index)
        } ?: listOf()
    }
    return menuItems?.flatten() ?: listOf()
}

/**
 * indexInCollection defaults to null, so callers that do not track a position can omit it.
 */
fun EmVenueSubMenuList.toLocalVenueMenuItem(
    sectionName: String,
    indexInCollection: Int? = null
): VzMenuItem = VzMenuItem(this, sectionName, indexInCollection)

/**
 * Starts the SDK as an anonymous user, with the device token and notification icon passed in the
 * init parameter map. On success the caller gets the user id, or an empty string when the SDK
 * reports null.
 */
suspend fun callAnonymousSuspend(deviceToken: String, notificationIconRes: Int) =
    suspendCancellableCoroutine<Result<String>> {
        val paramMap = HashMap<String, Any>()
        paramMap["deviceToken"] = deviceToken
        paramMap["notificationIcon"] = notificationIconRes
        paramMap["anonymous_user"] = true

        EmkitMaster.getInstance().initSDK(paramMap, object : EmkitInitNotifier {
            override fun sdkInitSuccess(userId: String?) {
                // Every wrapper in this file checks isActive before resuming. A callback that
                // arrives after cancellation, or after the continuation was already resumed, is
                // then dropped instead of throwing from a second resume.
                if (it.isActive) {
                    it.resume(Result.success(userId.orEmpty()))
                }
            }

            override fun sdkInitFailure() {
                if (it.isActive) {
                    it.resume(Result.failure(Exception("Unexpected Error. Try again later.")))
                }
            }
        })
    }

/**
 * reloadProfile is passed straight to autoSignIn. The profile inside a successful Result may still
 * be null.
 */
suspend fun EmkitMaster.autoSignInSuspend(reloadProfile: Boolean = false) =
    suspendCancellableCoroutine<Result<VzUserProfile?>> {
        autoSignIn(reloadProfile, object : VzLoginNotifier {
            // createExceptionWithTraceIdMessage receives the error code, the message and the trace
            // id, so callers can tell SDK failures apart.
            override fun onFailure(errorCode: Int, errMessage: String?, traceIdMessage: String?) {
                if (it.isActive) {
                    it.resume(
                        Result.failure(
                            createExceptionWithTraceIdMessage(errorCode, errMessage, traceIdMessage)
                        )
                    )
                }
            }

            override fun onSuccess(userProfile: VzUserProfile?) {
                if (it.isActive) {
                    it.resume(Result.success(userProfile))
                }
            }
        })
    }

suspend fun EmkitMaster.loginWithTicketmasterSuspend(accessToken: String) =
    suspendCancellableCoroutine<Result<VzUserProfile?>> {
        this.loginWithTicketmaster(accessToken, object : VzLoginNotifier {
            override fun onFailure(errorCode: Int, errMessage: String?, traceIdMessage: String?) {
                if (it.isActive) {
                    it.resume(
                        Result.failure(
                            createExceptionWithTraceIdMessage(errorCode, errMessage, traceIdMessage)
                        )
                    )
                }
            }

            override fun onSuccess(response: VzUserProfile?) {
                if (it.isActive) {
                    it.resume(Result.success(response))
                }
            }
        })
    }

/**
 * Fetches the user details JSON and parses it into ProfileHolder. Both an SDK failure and a Gson
 * parse failure surface as the same generic exception, so the parse cause is not kept.
 */
suspend fun EmkitMaster.getUserInfoSuspend() = suspendCancellableCoroutine<Result<ProfileHolder>> {
    getUserInfo(object : UserDetailsNotifier {
        override fun onUserDetailsFailure() {
            if (it.isActive) {
                it.resume(Result.failure(Exception("Getting user info error")))
            }
        }

        override fun onUserDetailsSuccess(userInfo: String) {
            if (it.isActive) {
                runCatching {
                    Gson().fromJson(userInfo, ProfileHolder::class.java)
                }.onFailure { _ ->
                    it.resume(Result.failure(Exception("Getting user info error")))
                }.onSuccess { profileHolder ->
                    it.resume(Result.success(profileHolder))
                }
            }
        }
    })
}

/**
 * Returns the venue menu as a flat item list. The cache is consulted only when useCache is true,
 * but it is written on every successful load that has sections.
 */
suspend fun EmkitMaster.getMenuSuspend(
    venueId: String,
    menuId: Int,
    useCache: Boolean = false
): Result<List<VzMenuItem>> {

    // Stays empty unless onTraceMessageId fires before a failure, in which case the failure
    // exception carries the captured trace id.
    var traceIdMsg: String? = ""
    // Cache key combining the venue id and the menu id
    val id = (venueId.toIntOrNull() ?: venueId.hashCode()) * 10_000 + menuId

    // A cache hit returns before suspending, so getMenuList is never called. An entry stored as an
    // empty list counts as a miss and triggers a fresh load.
    if (useCache && !VstDataCache.menuDataCacheArray.get(id).isNullOrEmpty()) {
        return Result.success(VstDataCache.menuDataCacheArray.get(id))
    }


    return suspendCancellableCoroutine {
        getMenuList(venueId, menuId.toString(), object : MenuListNotifier {

            override fun onTraceMessageId(traceIdMessage: String?) {
                super.onTraceMessageId(traceIdMessage)
                traceIdMsg = traceIdMessage
            }

            override fun onMenuListSuccess(response: EmVenueMenuResponse?) {
                // Only responses with at least one section are cached. An empty or null response
                // still resumes with an empty list rather than a failure.
                if (!response?.menuList.isNullOrEmpty()) {
                    VstDataCache.menuDataCacheArray.put(id, response?.getMenuItems().orEmpty())
                }
                if (it.isActive) {
                    it.resume(Result.success(response?.getMenuItems().orEmpty()))
                }
            }

            override fun onMenuListFailure() {
                if (it.isActive) {
                    it.resume(
                        Result.failure(
                            ExceptionWithTraceIdMessage(
                                "Error occurred during loading menu items, venueId: $venueId :: menuId:$menuId",
                                traceIdMsg
                            )
                        )
                    )
                }
            }
        })
    }
}

/**
 * A null error message from the SDK is replaced with a generic retry text.
 */
suspend fun EmkitMaster.signOutSuspend() = suspendCancellableCoroutine<Result<Unit>> {
    signOut(object : SignOutListener {
        override fun onFailure(errorMessage: String?) {
            if (it.isActive) {
                it.resume(
                    Result.failure(
                        Exception(errorMessage ?: "Something went wrong. Try again later.")
                    )
                )
            }
        }

        override fun onSuccess() {
            if (it.isActive) {
                it.resume(Result.success(Unit))
            }
        }
    })
}

/**
 * Sends the key/value map to the SDK and parses the returned profile JSON. Unlike
 * getUserInfoSuspend, a parse failure keeps the Gson exception's localized message, falling back
 * to generic text.
 */
suspend fun EmkitMaster.updateUserInfoSuspend(userData: Map<String, String>) =
    suspendCancellableCoroutine<Result<ProfileHolder>> {

        updateUserInfo(userData, object : EmkitUpdateUserNotifier {
            override fun onUpdateUserError() {
                if (it.isActive) {
                    it.resume(Result.failure(Exception("User data update failed")))
                }
            }

            override fun onUpdateUserSuccess(profileInfo: String) {
                if (it.isActive) {
                    runCatching {
                        Gson().fromJson(profileInfo, ProfileHolder::class.java)
                    }.onFailure { throwable ->
                        it.resume(
                            Result.failure(
                                Exception(
                                    throwable.localizedMessage
                                        ?: "Something went wrong. Try again later."
                                )
                            )
                        )
                    }.onSuccess { profileHolder ->
                        it.resume(Result.success(profileHolder))
                    }
                }
            }
        })
    }

/**
 * Behaves like the other login wrappers: credentials go to loginUser, and the resulting profile,
 * which may be null, is returned on success.
 */
suspend fun EmkitMaster.loginUserSuspend(userData: EmvUserData) =
    suspendCancellableCoroutine<Result<VzUserProfile?>> {
        loginUser(userData, object : VzLoginNotifier {
            override fun onFailure(errorCode: Int, errMessage: String?, traceIdMessage: String?) {
                if (it.isActive) {
                    it.resume(
                        Result.failure(
                            createExceptionWithTraceIdMessage(errorCode, errMessage, traceIdMessage)
                        )
                    )
                }
            }

            override fun onSuccess(response: VzUserProfile?) {
                if (it.isActive) {
                    it.resume(Result.success(response))
                }
            }
        })
    }

/**
 * Uses the same notifier shape as loginUserSuspend. The only difference is that registerUser
 * creates the account.
 */
suspend fun EmkitMaster.registerUserSuspend(userData: EmvUserData) =
    suspendCancellableCoroutine<Result<VzUserProfile?>> {
        registerUser(userData, object : VzLoginNotifier {
            override fun onFailure(errorCode: Int, errMessage: String?, traceIdMessage: String?) {
                if (it.isActive) {
                    it.resume(
                        Result.failure(
                            createExceptionWithTraceIdMessage(errorCode, errMessage, traceIdMessage)
                        )
                    )
                }
            }

            override fun onSuccess(response: VzUserProfile?) {
                if (it.isActive) {
                    it.resume(Result.success(response))
                }
            }
        })
    }

/**
 * Success carries Unit. Failure builds the exception from the code, message and trace id.
 */
suspend fun EmkitMaster.resetPasswordSuspend(email: String) =
    suspendCancellableCoroutine<Result<Unit>> {
        resetPassword(email, object : ResetPasswordNotifier {

            override fun onFailure(errCode: Int, msg: String?, traceIdMsg: String?) {
                if (it.isActive) {
                    it.resume(Result.failure(createExceptionWithTraceIdMessage(errCode, msg, traceIdMsg)))
                }
            }

            override fun onSuccess() {
                if (it.isActive) {
                    it.resume(Result.success(Unit))
                }
            }
        })
    }

/**
 * The Result is true on success, and false never occurs. Failures carry the SDK code, message and
 * trace id.
 */
suspend fun EmkitMaster.deleteUserSuspend() = suspendCancellableCoroutine<Result<Boolean>> {
    deleteUserAccount(object : DeleteAccountNotifier {

        override fun onSuccess() = it.resume(Result.success(true))

        override fun onFailure(errCode: Int, msg: String?, traceIdMsg: String?): Unit =
            it.resume(Result.failure(createExceptionWithTraceIdMessage(errCode, msg, traceIdMsg)))
    })
}

/**
 * Calls the same getUserInfo as getUserInfoSuspend, but a parse failure is passed through as the
 * original Gson throwable. An SDK failure becomes a fixed-message exception.
 */
suspend fun EmkitMaster.getUserProfileSuspend() = suspendCancellableCoroutine<Result<ProfileHolder>> {
    getUserInfo(object : UserDetailsNotifier {
        override fun onUserDetailsSuccess(profileInfo: String) {
            runCatching {
                Gson().fromJson(profileInfo, ProfileHolder::class.java)
            }.onSuccess { profileHolder ->
                if (it.isActive) {
                    it.resume(Result.success(profileHolder))
                }
            }.onFailure { error ->
                if (it.isActive) {
                    it.resume(Result.failure(error))
                }
            }
        }

        override fun onUserDetailsFailure() {
            if (it.isActive) {
                it.resume(Result.failure(Exception("Get User list failure")))
            }
        }
    })
}

/**
 * The notifier has only a success path, so failure can come only from an exception thrown
 * synchronously by isAxsAccountLinked itself. Errors raised later inside the callback are outside
 * this try block.
 */
suspend fun EmkitMaster.isAxsAccountLinkedSuspend() =
    suspendCancellableCoroutine<Result<Boolean>> {
        try {
            isAxsAccountLinked(object : AxsAccountLinkNotifier {
                override fun isAccountLinked(isAxsAccountLinked: Boolean) {
                    if (it.isActive) {
                        it.resume(Result.success(isAxsAccountLinked))
                    }
                }
            })

        } catch (e: Throwable) {
            if (it.isActive) {
                it.resume(Result.failure(e))
            }
        }
    }

/**
 * Same structure as the AXS check, but scoped to a team id. A synchronous exception is printed and
 * then returned as a failure.
 */
suspend fun EmkitMaster.isTMAccountLinkedSuspend(teamId: String) =
    suspendCancellableCoroutine<Result<Boolean>> {
        try {
            isTicketMasterAccountLinked(
                teamId,
                object : TicketMasterAccountLinkNotifier {
                    override fun isAccountLinked(isAxsAccountLinked: Boolean) {
                        if (it.isActive) {
                            it.resume(Result.success(isAxsAccountLinked))
                        }
                    }
                })
        } catch (e: Throwable) {
            e.printStackTrace()
            if (it.isActive) {
                it.resume(Result.failure(e))
            }
        }
    }

/**
 * Needs a FragmentActivity, presumably to host the linking screen. It returns the bare Boolean
 * from the callback instead of a Result, so an exception thrown by linkTicketMasterAccount
 * propagates to the caller.
 */
suspend fun EmkitMaster.linkTicketMasterAccountSuspend(activity: FragmentActivity, teamId: String) =
    suspendCancellableCoroutine<Boolean> {
        linkTicketMasterAccount(
            activity,
            teamId,
            object : TicketMasterAccountLinkNotifier {
                override fun isAccountLinked(isAxsAccountLinked: Boolean) {
                    if (it.isActive) {
                        it.resume(isAxsAccountLinked)
                    }
                }
            })
    }

/**
 * Gives the width-to-height ratio from the string dimensions. For example, "300" and "150" give
 * 2.0. A missing or non-numeric height counts as 1, so width "300" alone gives 300.0. A missing or
 * non-numeric width gives null. A height of "0" gives Infinity, because float division does not
 * throw.
 */
fun EmVenueSubMenuList.imageRatio(): Float? {
    return runCatching {
        val imageW = width?.toFloatOrNull()
        val imageH = height?.toFloatOrNull() ?: 1.0F
        imageW?.div(imageH)
    }.getOrNull()
}

/**
 * Failures here are wrapped directly in ExceptionWithTraceIdMessage with only the message and
 * trace id. The error code, which the other login wrappers pass along, is not included.
 */
suspend fun EmkitMaster.callSignInIS7suspend(isRegistration: Boolean) =
    suspendCancellableCoroutine<Result<VzUserProfile?>> { continuation ->

        val notifier = object : VzLoginNotifier {
            override fun onFailure(errorCode: Int, errorMsg: String?, traceIdMessage: String?) {
                if (continuation.isActive) {
                    continuation.resume(
                        Result.failure(ExceptionWithTraceIdMessage(errorMsg, traceIdMessage))
                    )
                }
            }

            override fun onSuccess(userProfile: VzUserProfile?) {
                if (continuation.isActive) {
                    continuation.resume(Result.success(userProfile))
                }
            }
        }
        // The notifier is built first and then handed to callSignInIS7 together with the
        // registration flag, which selects sign-in or registration.
        callSignInIS7(notifier, isRegistration)
    }

/**
 * As with the AXS check, only a synchronous throw from isSeatGeekAccountLinked becomes a failure
 * Result.
 */
suspend fun EmkitMaster.isSeatGeekAccountLinkedSuspend() =
    suspendCancellableCoroutine<Result<Boolean>> {
        try {
            isSeatGeekAccountLinked(object : SGAccountLinkNotifier {
                override fun isAccountLinked(isSeatGeekAccountLinked: Boolean) {
                    if (it.isActive) {
                        it.resume(Result.success(isSeatGeekAccountLinked))
                    }
                }
            })
        } catch (e: Throwable) {
            if (it.isActive) {
                it.resume(Result.failure(e))
            }
        }
    }

/**
 * Returns the SDK's sign-in flag directly rather than wrapping it in a Result.
 */
suspend fun EmkitMaster.linkSeatGeekAccountNowSuspend() =
    suspendCancellableCoroutine<Boolean> {
        linkSeatGeekAccountNow(object : SeatGeekLinkNotifier {
            override fun isSignedInSuccess(isSignInSuccess: Boolean) {
                if (it.isActive) {
                    it.resume(isSignInSuccess)
                }
            }
        })
    }

/**
 * True when at least one of the four links has non-blank text. All null or blank links give false.
 */
fun MapSocialLinks.hasValidData(): Boolean {
    return !facebook.isNullOrBlank() || !instagram.isNullOrBlank() || !twitter.isNullOrBlank() || !youtube.isNullOrBlank()
}

/**
 * The first of the three callbacks to fire settles the result. Success can carry a null Maps, and
 * a plain failure carries no trace id.
 */
suspend fun EmkitMaster.getMapPoiSuspend(locationId: String) =
    suspendCancellableCoroutine<Result<Maps?>> { continuation ->
        getMapPOI(locationId, object : MapDetailsNotifier {
            override fun mapDetailsSuccess(response: Maps?) {
                if (continuation.isActive) {
                    continuation.resume(Result.success(response))
                }
            }

            override fun mapDetailsFailure() {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(Exception("Map POI Failure")))
                }
            }

            // A non-blank trace id is reported as a failure
            override fun onTraceMessageId(traceIdMessage: String?) {
                // A null or blank trace id is ignored, which leaves the call waiting for the
                // success or failure callback. If a non-blank id arrives first, any later success
                // is dropped by the isActive check.
                if (!continuation.isActive || traceIdMessage.isNullOrBlank()) return
                continuation.resume(
                    Result.failure(
                        ExceptionWithTraceIdMessage(
                            "Map POI Failure",
                            traceIdMessage
                        )
                    )
                )
            }
        })
    }
