/*
 * Adapts the VstWidgetNotifier listener to Kotlin lambdas and dispatches each loaded widget by its
 * runtime type.
 */
package com.evdera.sports.utils

import androidx.fragment.app.Fragment
import com.lanmefen.widgetFramework.listeners.VstWidgetNotifier

class KotlinVstWidgetNotifier(
    private val onLoadOther: (Any) -> Unit = {},
    private val onLoadFragment: (Fragment) -> Unit
) : VstWidgetNotifier {

    // Fragment instances go to onLoadFragment. Anything else goes to onLoadOther, which ignores it
    // by default.
    override fun onLoad(vstWidget: Any) {
        when (vstWidget) {
            is Fragment -> onLoadFragment(vstWidget)
            else -> onLoadOther(vstWidget)
        }
    }


}
