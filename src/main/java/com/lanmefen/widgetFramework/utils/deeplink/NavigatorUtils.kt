/*
 * Holds one shared menu item, initially null, in an AtomicReference so threads can swap it
 * atomically.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import com.lanmefen.widgetFramework.models.VzMenuItem
import java.util.concurrent.atomic.AtomicReference

object NavigatorUtils {
     var delayedMenuItem: AtomicReference<VzMenuItem?>   = AtomicReference(null)
}
