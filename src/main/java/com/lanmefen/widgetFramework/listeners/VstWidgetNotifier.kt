/*
 * Callback receiving a loaded widget typed as Any, so implementers must cast it.
 */
package com.lanmefen.widgetFramework.listeners

interface VstWidgetNotifier {
    fun onLoad(vstWidget: Any)
}
