/*
 * Lists the analytics event types; Navigation is the only value.
 */
package com.lanmefen.widgetFoundation.models.analytics

enum class MParticleEventType { Navigation }
