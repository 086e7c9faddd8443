/*
 * Turns an analytics broadcast from a widget into an mParticle call through VstMParticleManager.
 * When the "isScreenView" extra is true, the "name" and "attributes" extras are logged as a screen
 * view. Otherwise they are logged as a custom event whose type comes from the "event_type" string.
 * A missing string becomes "" and a missing attribute map becomes an empty map.
 */
package com.lanmefen.widgetFramework.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.mparticle.MParticle
import com.lanmefen.widgetFramework.managers.VstMParticleManager

/**
 * BroadcastReceiver for intercepting mParticle events from widgets with the app
 */
class WidgetMParticleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            val analyticsIntent = it
            val isScreenView= analyticsIntent.getBooleanExtra("isScreenView",false)
            val name = analyticsIntent.getStringExtra("name") ?: ""
            @Suppress("UNCHECKED_CAST")
            val attributes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                analyticsIntent.getSerializableExtra("attributes", HashMap::class.java) as HashMap<String, Any>?
            } else {
                @Suppress("DEPRECATION")
                analyticsIntent.getSerializableExtra("attributes") as? HashMap<String, Any>
            }
            // Screen views take string values, so each attribute is converted with toString, while
            // custom events keep the original values.
            if (isScreenView) {
                VstMParticleManager.logScreenViewEvent(
                    VstMParticleManager.AnalyticsScreenView.LogScreenViewed(
                        name,
                        valueMap = attributes?.mapValues { it.value.toString() } ?: mapOf()
                    )
                )
            }else{
                // A missing event_type becomes "", which getMParticleType maps to Unknown.
                val eventType = analyticsIntent.getStringExtra("event_type")?:""
               VstMParticleManager.logEvent(
                   VstMParticleManager.AnalyticsEvent.LogCustomEvent(
                   name = name,
                   eventType = getMParticleType(eventType),
                   valueMap = attributes ?: mapOf()
               ))
            }

        }
    }

    /**
     * Returns a [MParticle.EventType] from the String equivalent
     */
    private fun getMParticleType(eventType: String): MParticle.EventType {

         // Matching is exact and case-sensitive, so "navigation" gives Unknown rather than
         // Navigation.
         when (eventType) {
            "UserPreference" -> return  MParticle.EventType.UserPreference
            "Navigation" -> return MParticle.EventType.Navigation
            "Other" -> return MParticle.EventType.Other
            else ->  return MParticle.EventType.Unknown
        }
    }

}
