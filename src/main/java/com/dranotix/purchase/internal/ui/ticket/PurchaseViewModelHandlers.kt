package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.purchase.internal.ui.ticket.entity.MFADetails
import com.dranotix.purchase.internal.util.Event
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

// What the purchase page's requests lead to; PurchaseViewModel's page callbacks run these.

/** Checkout: with a signed-in member it opens (through the token), else sign-in opens first. */
internal suspend fun handleUrlForCheckout(viewModel: PurchaseViewModel) {
    if (viewModel.isUserLoggedIn()) viewModel.onLoginSuccess() else showSignIn(viewModel)
}

/** A page the web view can't show: opened as secure checkout once the member is signed in. */
internal suspend fun handleUnsupportedUrl(viewModel: PurchaseViewModel, uri: URI, serverUrl: URI) {
    viewModel.secureCheckoutUrl = serverUrl.toString()
    handleUrlForCheckout(viewModel)
}

internal suspend fun showSignIn(viewModel: PurchaseViewModel) {
    viewModel.openLoginMutableLiveData.postValue(Event(Unit))
}

/** Sign-in asked by the page: a member already signed in only gets the page's cookies. */
internal suspend fun handleShowSignIn(viewModel: PurchaseViewModel) {
    if (viewModel.isUserLoggedIn()) viewModel.onLoginSuccess() else showSignIn(viewModel)
}

internal suspend fun handleSignInWithJson(viewModel: PurchaseViewModel) = handleShowSignIn(viewModel)

/** Tells the page whether a member is signed in. */
internal suspend fun updateLogin(viewModel: PurchaseViewModel) {
    viewModel.updateLoginMutableLiveData.postValue(viewModel.isUserLoggedIn())
}

internal suspend fun handleLoginStatusRequested(viewModel: PurchaseViewModel) = updateLogin(viewModel)

/** Signed out on the page: the member is signed out of the app and the identity cookies go. */
internal suspend fun handleSignOut(viewModel: PurchaseViewModel) {
    viewModel.tmAuthentication.logout()
    viewModel.clearAllNaIdentityCookies()
}

/** The page moved to another event: its details become the toolbar's. */
internal suspend fun handleAppSpaLoaded(viewModel: PurchaseViewModel, eventId: String) {
    if (eventId.isEmpty()) return
    val result = viewModel.fetchEventDetails(eventId)
    val event = result.data
    if (isSuccess(result) && event != null) {
        viewModel.eventDetails = event
        viewModel.setTitleAndSubtitle(event)
        viewModel.setEventForToolbar(event)
    }
}

/**
 * The page (or its queue) asks to verify the device: a token already verified is used, else the
 * verification screen opens for the member; without a member, sign-in opens.
 */
internal suspend fun handleInitMfa(viewModel: PurchaseViewModel, mfaParams: Map<String, Any>) {
    val member = viewModel.tmAuthentication.fetchUserDetails().getOrNull()
    val memberId = member?.hostMember?.memberId ?: member?.archticsMember?.memberId
        ?: return showSignIn(viewModel)
    viewModel.tmAuthentication.getDeviceVerificationToken(memberId)?.let {
        return handleMfaSuccess(it, viewModel)
    }
    viewModel.openMFAMutableLiveData.postValue(Event(MFADetails(memberId, viewModel.isQueue, mfaParams)))
}

internal suspend fun handleInitMfaJson(viewModel: PurchaseViewModel, mfaParams: Map<String, Any>) =
    handleInitMfa(viewModel, mfaParams)

internal suspend fun handleViewQueueIt(viewModel: PurchaseViewModel, mfaParams: Map<String, Any>) =
    handleInitMfa(viewModel, mfaParams)

/** The device is verified: its token becomes a cookie of the sites and is handed to the page. */
internal suspend fun handleMfaSuccess(deviceVerificationToken: String, viewModel: PurchaseViewModel) {
    viewModel.saveMFACookieUseCase(deviceVerificationToken)
    viewModel.updateDeviceTokenMutableLiveData.postValue(deviceVerificationToken)
}

/** The HTTP status of a page (HEAD request), or -1 when it can't be reached. */
internal fun checkUrlStatusRequest(url: String): Int = try {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.requestMethod = "HEAD"
    connection.connectTimeout = PurchaseViewModel.HTTPConstants.CONNECTION_TIMEOUT
    connection.readTimeout = PurchaseViewModel.HTTPConstants.READ_TIMEOUT
    connection.responseCode.also { connection.disconnect() }
} catch (e: IOException) {
    -1
}
