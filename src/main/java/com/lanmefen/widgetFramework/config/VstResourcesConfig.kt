/*
 * Bundles the drawable ids for the auth background and status bar icon, which default to framework
 * resources, plus three optional color ints left null unless supplied.
 */
package com.lanmefen.widgetFramework.config

import com.lanmefen.vzsportsframework.R

class VstResourcesConfig (
        val authBackgroundRes : Int = R.drawable.widget_auth_background,
        val statusBarIcon : Int = R.drawable.ic_status_bar,
        val vzLoginButtonTextColor : Int? = null,
        val authorizationLandingTextColor : Int? = null,
        val authLandingBackColor : Int? = null
)
