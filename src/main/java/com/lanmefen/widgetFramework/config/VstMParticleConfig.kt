/*
 * Groups mParticle keys and data plan settings; every value has a default, so callers override
 * only what differs.
 */
package com.lanmefen.widgetFramework.config

class VstMParticleConfig (
        val apiKey : String = "",
        val secretKey : String = "",
        val dataplanId : String = "native_v1_4",
        val dataplanVersion : Int = 1,
        val isProduction : Boolean = false
)
