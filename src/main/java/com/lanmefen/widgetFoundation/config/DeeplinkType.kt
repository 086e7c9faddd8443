/*
 * The two module categories a deep-link handler can be tagged with.
 */
package com.lanmefen.widgetFoundation.config

enum class DeeplinkType {
    WidgetModule,
    SportModule
}
