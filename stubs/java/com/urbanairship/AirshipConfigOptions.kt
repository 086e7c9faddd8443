// Stand-in for Airship's AirshipConfigOptions (urbanairship-core, not served by Maven Central).
package com.urbanairship

class AirshipConfigOptions private constructor(
    val appKey: String?,
    val appSecret: String?,
    val inProduction: Boolean
) {
    class Builder {
        private var appKey: String? = null
        private var appSecret: String? = null
        private var inProduction = false

        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        fun setAppSecret(appSecret: String?) = apply { this.appSecret = appSecret }
        fun setInProduction(inProduction: Boolean) = apply { this.inProduction = inProduction }
        fun build() = AirshipConfigOptions(appKey, appSecret, inProduction)
    }
}
