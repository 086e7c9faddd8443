/*
 * Extension helpers on FragmentActivity that open the browser or media screen, and each does
 * nothing when its key string is blank. The browser is swapped into R.id.container as a fragment
 * tagged "browser", while media starts a separate activity with a slide transition.
 */
package com.lanmefen.widgetFoundation.utils.deeplink

import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundation.ui.media.MediaActivity
import com.lanmefen.widgetFoundationFramework.R

object WidgetActions {
    fun FragmentActivity.openBrowserScreen(
        url: String,
        sponsorLogo: String = "",
        appConfiguration: AppConfiguration? = null
    ) {
        // Blank or whitespace-only URLs are ignored, so no fragment transaction is made.
        url.takeIf { it.isNotBlank() }?.let {
            supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                BrowserFragment.newInstance(
                    sponsorLogo,
                    url,
                    appConfiguration = appConfiguration
                ),
                tag = "browser"
            )
        }
    }

    fun FragmentActivity.openMediaScreen(
        id: String,
        type: String,
        apiSchema: String,
        appConfiguration: AppConfiguration
    ) {
        id.takeIf { it.isNotBlank() }?.let {
            startActivity(MediaActivity.getIntent(this, it, type, appConfiguration, apiSchema))
            // Called right after startActivity so the slide animations apply to this launch.
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
    }
}
