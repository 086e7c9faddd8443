/*
 * Navigation helpers that open screens either by sending a route from VstDeeplinkRoutes to the
 * widget deep-link handlers or by replacing the contents of R.id.container with a tagged fragment.
 * Fragment overloads generally go through the host activity and do nothing when the fragment has
 * no activity. closeAuthFlow uses back-stack names to unwind the sign-in screens.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.ui.allStories.AllStoriesFragment
import com.lanmefen.widgetFramework.ui.changeMode.WidgetChangeModeFragment
import com.lanmefen.widgetFramework.ui.poiDetails.VstPOIDetailsFragment

fun FragmentActivity.openBrowserScreen(url: String) {
    // A blank URL is ignored, so no deep link is built.
    if (url.isBlank()) return

    handleWidgetDeepLink(
            deepLinkUri = VstDeeplinkRoutes.getBrowserScreenRoute(url = url),
    )
}

/**
 * Opens the URL with an ACTION_VIEW intent; a null, blank or unparsable URL ends silently.
 */
fun Activity.openExternalBrowser(url: String?) {
    if (url != null && url.isNotBlank()) {
        val uri = url.toUriSafe() ?: return
        val intent = Intent(Intent.ACTION_VIEW).apply { data = uri }
        // The exception is swallowed when no installed app can handle the URI, so the caller gets
        // no signal.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            return
        }
    } else {
        return
    }
}


/**
 * Does nothing while the fragment is not attached, because activity is null.
 */
fun Fragment.openBrowserScreen(url: String) {
    this.activity?.openBrowserScreen(url)
}

fun Fragment.openAuthorizationScreen() {
    this.activity?.openAuthorizationScreen()
}

fun FragmentActivity.openAuthorizationScreen() {
    handleWidgetDeepLink(
            deepLinkUri = VstDeeplinkRoutes.authScreenRoute,
    )
}

fun Fragment.openSignInSignUpScreen() {
    // Unlike openAuthorizationScreen, these sign-in routes call the root handler on the fragment
    // itself rather than on the activity.
    handleWidgetRootDeepLink(
            deepLinkUri = VstDeeplinkRoutes.signInSignUpScreenRoute,
    )

}

fun Fragment.openLoginScreen() {
    handleWidgetRootDeepLink(
            deepLinkUri = VstDeeplinkRoutes.loginInScreenRoute,
    )

}

fun Fragment.openForgotPasswordScreen() {
    handleWidgetRootDeepLink(
            deepLinkUri = VstDeeplinkRoutes.forgotPasswordScreenRoute,
    )

}

fun Fragment.openSignUpScreen() {
    handleWidgetRootDeepLink(
            deepLinkUri = VstDeeplinkRoutes.signUpScreenRoute,
    )

}

fun Fragment.closeAuthFlow() {
    
    // Returns without popping anything when the fragment has no activity.
    val fragmentManager = activity?.supportFragmentManager ?: return

    // The authorization tag is checked before the login tag, so when both fragments exist, the
    // stack is popped by the authorization name, inclusive.
    when {
        fragmentManager.findFragmentByTag("authorization_fragment") != null -> {
            fragmentManager.popBackStack("authorization_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.findFragmentByTag("login_fragment") != null -> {
            fragmentManager.popBackStack("login_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        else -> {
            // Queues one pop for each fragment currently in the manager; with three fragments,
            // three pop requests are issued.
            fragmentManager.fragments.forEach {
                fragmentManager.popBackStack()
            }
        }
    }
}

fun Fragment.openEventDetails(id: String) {
    // A blank id is ignored.
    if (id.isBlank()) return

    handleWidgetRootDeepLink(
            deepLinkUri = VstDeeplinkRoutes.getEventDetailsDeeplink(id = id),
    )
}

fun FragmentActivity.openPOIDetails(poiDataModel: MapPoi) {
    // Replacing under the tag "poiDetails_fragment" lets the screen be found later by that tag.
    supportFragmentManager.replaceFragmentWithBaseAnimation(
            containerId = R.id.container,
            fragment = VstPOIDetailsFragment.newInstance(
                    poiDetails = poiDataModel
            ),
            tag = "poiDetails_fragment"
    )
}

fun Fragment.openPOIDetails(poiDataModel: MapPoi) {
    // The safe calls make this a no-op when the fragment has no activity.
    this.activity?.supportFragmentManager?.replaceFragmentWithBaseAnimation(
            containerId = R.id.container,
            fragment = VstPOIDetailsFragment.newInstance(
                    poiDetails = poiDataModel
            ),
            tag = "poiDetails_fragment"
    )
}




fun FragmentActivity.openAllArticlesScreen(
    tag: String?,
    contentType: String?,
    extraParams: Map<String, String>? = null
) {
    // The fragment is passed by position, right after the named containerId.
    supportFragmentManager.replaceFragmentWithBaseAnimation(
        containerId = R.id.container,
        AllStoriesFragment.newInstance(
            tag = tag,
            contentType = contentType,
            extraParams = extraParams
        ),
        tag = "stories"
    )
}

fun FragmentActivity.openChangeModeScreen() {
    supportFragmentManager.replaceFragmentWithBaseAnimation(
        containerId = R.id.container,
        fragment = WidgetChangeModeFragment(),
        tag = "changeMode"
    )
}
