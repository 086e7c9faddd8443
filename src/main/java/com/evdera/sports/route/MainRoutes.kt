/*
 * Navigation helpers that swap screens in the activity's R.id.container, open widget or browser
 * screens, go back, or open the system app-details settings. Widget routes ask WidgetFwkManager
 * for a widget and get it through a KotlinVstWidgetNotifier callback, which then does the fragment
 * replacement. The fragment-based helpers need the fragment to be attached to an activity.
 */
package com.evdera.sports.route

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evdera.sports.R
import com.evdera.sports.ui.home.HomeFragment
import com.evdera.sports.utils.KotlinVstWidgetNotifier
import com.evdera.sports.utils.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.deeplink.openBrowserScreen

/**
 * This uses the activity's fragment manager, not the fragment's own, so the new HomeFragment
 * replaces the top-level container.
 */
fun Fragment.routeToHome() = with(requireActivity().supportFragmentManager) {
    replaceFragmentWithBaseAnimation(R.id.container, HomeFragment())
}

fun FragmentActivity.routeToHome() = supportFragmentManager.replaceFragmentWithBaseAnimation(R.id.container, HomeFragment())

fun Fragment.routeToProfile(sponsorLogo: String, menuId: List<Int>) {
    WidgetFwkManager.Widgets.VzGetProfileWidget(
        sponsorLogo,
        menuId,
        KotlinVstWidgetNotifier { vstWidget ->
            with(requireActivity().supportFragmentManager) {
                // The replacement runs only when the notifier delivers the widget.
                replaceFragmentWithBaseAnimation(
                    containerId = R.id.container,
                    fragment = vstWidget,
                    tag = "main"
                )
            }
        }
    )
}

fun Fragment.routeToMember(sponsorLogo: String) {
    WidgetFwkManager.Widgets.VzGetMemberLoginWidget(
        sponsorLogo,
        listener = KotlinVstWidgetNotifier {
            // The delivered widget is ignored, and a null activity skips the deep link.
            activity?.handleWidgetDeepLink(Uri.parse("vst://authorization"))
        }
    )
}

fun Fragment.routeToBenefits(url: String) = openBrowserScreen(url)

/**
 * Same flow as routeToProfile, but the receiver is already the activity, so its fragment manager
 * is used directly.
 */
fun FragmentActivity.routeToUpcomingEvents(sponsorLogo: String, sponsorBanner: Int) {
    WidgetFwkManager.Widgets.VzGetScheduleWidget(
        sponsorLogo,
        sponsorBanner,
        KotlinVstWidgetNotifier { vstWidget ->
            with(this.supportFragmentManager) {
                replaceFragmentWithBaseAnimation(
                    containerId = R.id.container,
                    fragment = vstWidget,
                    tag = "main"
                )
            }

        }
    )
}

fun Fragment.routeToBack() {
    // requireActivity throws when the fragment is detached, so this check makes the call a no-op
    // in that case.
    if (isAdded) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * The package URI points the settings screen at this app's own details page. requireContext throws
 * if the fragment is detached.
 */
fun Fragment.routeToAppSettings() = Intent(
    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
    Uri.parse("package:${requireContext().packageName}")
).let(::startActivity)
