/*
 * Extension helpers for the discovery screen. The two view helpers rewrite every constraint set of
 * the parent MotionLayout, so a visibility or width change still holds after MotionLayout switches
 * states. Both require the view's parent to be a MotionLayout and the view to have an id. The
 * string and Uri helpers sort page paths and URLs, and getDiscoveryState maps a URL to a
 * TMDiscoveryState through ordered checks. The rest toggle collapsing toolbar scrolling, test
 * whether an intent resolves, copy city category responses into Category models and open links in
 * a Custom Tab.
 */
package com.dranotix.prepurchase.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryCityMediaResponse
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isReviewSuccessful
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Every constraint set is changed, not just the current one, so the visibility holds when
 * MotionLayout switches sets; the cast throws if the parent is not a MotionLayout.
 */
internal fun View.updateVisibility(visibility: Int) {
    val constraint = parent as MotionLayout
    val constraintSet = constraint.constraintSetIds
    for (constraintSetId in constraintSet) {
        val set = constraint.getConstraintSet(constraintSetId)
        if (set != null) {
            set.setVisibility(this.id, visibility)
            set.applyTo(constraint)
        }
    }
}

fun View.updateMaxWidth(applyCustomWidth: Boolean) {
    // Stays 0 when applyCustomWidth is false, and 0 in a ConstraintSet width means
    // match-constraint.
    var maxWidth = 0
    if (applyCustomWidth) {
        val margin = 48
        val displayMetrics = resources.displayMetrics

        // 48 dp per side is converted to pixels; for example, density 2.0 on a 1080 px screen
        // gives 192 px of margin and a width of 888.
        val pageMargin = (margin * 2 * displayMetrics.density)
        maxWidth = displayMetrics.widthPixels - pageMargin.roundToInt()
    }

    val constraint = parent as MotionLayout
    val constraintSet = constraint.constraintSetIds
    for (constraintSetId in constraintSet) {
        val set = constraint.getConstraintSet(constraintSetId)

        if (set != null) {
            set.constrainWidth(this.id, maxWidth)
            set.constrainMaxWidth(this.id, maxWidth)
            set.applyTo(constraint)

            set.getWidth(this.id)
        }
    }
}

/**
 * These are substring checks, so a path matches if the word appears anywhere in it, as in
 * "/artist/123" or "/venues".
 */
fun String.isDetailPage(): Boolean {
    return this.contains("venue") || this.contains("artist")
}

fun String.isIdentity(): Boolean {
    return this.contains("identity")
}

/**
 * Only the exact root path matches; "" or "/?x" do not.
 */
fun String.isHomePage(): Boolean {
    return this == "/"
}

fun String.isGuidePage(): Boolean {
    return this.contains("guide")
}

fun PackageManager.isIntentAvailable(intent: Intent): Boolean {
    // From API 33 the ResolveInfoFlags overload is used. Older versions use resolveActivity, which
    // returns null when no activity handles the intent.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())).isNotEmpty()
    } else {
        intent.resolveActivity(this) != null
    }
}

fun FragmentDiscoveryWebViewBinding.setScrollBehavior(enabled: Boolean) {
    val collapsingToolbarLayout: CollapsibleToolbar = this.collapsingHero.collapsingToolbar
    val params: AppBarLayout.LayoutParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
    // When enabled, the toolbar scrolls off, comes back on any downward scroll and collapses
    // before leaving; when disabled, only plain scrolling remains. The web view's nested scrolling
    // is set to match, so it drives the app bar only while enabled.
    params.scrollFlags = if (enabled) {
        (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
    } else {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
    }
    collapsingToolbarLayout.layoutParams = params
    this.discoveryLayout.discoveryWebView.isNestedScrollingEnabled = enabled
}

fun String.getDiscoveryState(): TMDiscoveryState {
    // The first matching check wins, so the order matters: the review-success check comes before
    // the plain review check. Any URL that matches nothing falls back to BrowsingResults.
    return when {
        isVenue(this) -> TMDiscoveryState.BrowsingVenueDetailsPage
        isAttraction(this) -> TMDiscoveryState.BrowsingArtistDetailsPage
        isEvent(this) -> TMDiscoveryState.DoNothing
        isReviewSuccessful(this) -> TMDiscoveryState.ReviewSuccessPage
        isReview(this) -> TMDiscoveryState.ReviewPage
        isMajorUrl(this) || isMinorUrl(this) -> TMDiscoveryState.BrowsingCategoryPage
        isSearch(this) -> TMDiscoveryState.BrowsingSearch
        else -> {
            TMDiscoveryState.BrowsingResults
        }
    }
}

fun String.extractTitle(): String {
    val uri = Uri.parse(this)
    val formatted = StringBuilder()
    uri.pathSegments.forEach {
        if (it.isNotEmpty()) {
            val capitalized = it[0].titlecase(Locale.getDefault()) + it.substring(1)
            formatted.append("$capitalized ")
        } else {
            formatted.append("$it ")
        }
    }
    return formatted.toString()
}

fun Uri.isTMDesktop(): Boolean {
    // True only when DiscoveryUtils handles the URL's path and the URL has no f_appviewglobal
    // query parameter.
    return DiscoveryUtils.doesUrlContainHandledPath(this) &&
            !this.queryParameterNames.contains("f_appviewglobal")
}

fun TMMarketDomain.isInternational(): Boolean {
    // Compares enum constant names, so any domain other than CA or US counts as international.
    return this.name != "CA" && this.name != "US"
}

fun Category?.isCGP(): Boolean {
    // True when either city category id is non-empty; a null Category gives false, because both
    // safe calls yield null.
    return !this?.cityMajorCategoryId.isNullOrEmpty() || !this?.cityMinorCategoryId.isNullOrEmpty()
}

fun String?.isCGPUrl(): Boolean {
    // Returns false for a null string and for a URL with neither a categoryId nor a
    // classificationId query value.
    this?.let {
        val uri = Uri.parse(this)
        uri?.let {
            val majorId = uri.getQueryParameter("categoryId")
            val minorId = uri.getQueryParameter("classificationId")
            return (!majorId.isNullOrEmpty() || !minorId.isNullOrEmpty())
        }
        return false
    } ?: return false
}

/**
 * Builds a new list item by item, converting each major category's minor categories as well.
 */
fun List<DiscoveryCityMediaResponse.MajorCategory>.toCityMajorCategoryList(): List<Category.CityMajorCategory>  {
    val list = mutableListOf<Category.CityMajorCategory>()
    this.forEach {
        val major = Category.CityMajorCategory(
            it.id,
            it.name,
            it.minorCategories.toCityMinorCategoryList()
        )
        list.add(major)
    }
    return list
}

fun List<DiscoveryCityMediaResponse.MinorCategory>.toCityMinorCategoryList(): List<Category.CityMinorCategory> {
    val list = mutableListOf<Category.CityMinorCategory>()
    this.forEach {
        val minor = Category.CityMinorCategory(it.id, it.name)
        list.add(minor)
    }
    return list
}

fun Fragment.openInCustomTabs(url: String) {
    // Any failure, such as requireContext on a detached fragment or no app to open the URL, is
    // logged instead of thrown.
    try {
        val uri = Uri.parse(url)
        val customTabsIntent = CustomTabsIntent.Builder()
            .build()
        customTabsIntent.launchUrl(requireContext(), uri)
    } catch (e: Exception) {
        Timber.e("openInCustomTabs $e")
    }
}
