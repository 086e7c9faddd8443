/*
 * Forwards an analytics event to CoreSportMParticleManager.logEvent, visible only inside this
 * module.
 */
package com.evdera.widgetsdkSportsNhl.utils

import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager

internal fun logMParticleEvent(
    event: CoreSportMParticleManager.AnalyticsEvent,
) = CoreSportMParticleManager.logEvent(event)
