/*
 * Holds per-client settings and answers feature, region and login questions from them. One
 * configuration payload arrives through setConfiguration. That call copies its flags into fields
 * and sends login, logo, locale, analytics batch size, game-day and NTP values to other
 * components, and it may replace the host login configuration when SportXR data has a consumer
 * key. Until that call the fields keep their declared defaults, and reading
 * loginServiceCombination throws. The getters and region checks then read these fields, and locale
 * drives both the country checks and the language parameter that getMobileParameters builds.
 */
package com.dranotix.tickets.login

import android.content.Context
import android.graphics.Color
import android.net.Uri
import com.dranotix.authenticationsdk.LoginConfiguration
import com.dranotix.authenticationsdk.SportXR
import com.dranotix.authenticationsdk.VenueSuppressionRule
import com.dranotix.authenticationsdk.getLoginServiceCombination
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.config.TMLoginConfiguration
import com.dranotix.tickets.login.config.TmxLoginConfigManager
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge.ApigeeSetter
import com.dranotix.tickets.util.BrandLogoHelper
import com.dranotix.tickets.util.LocaleHelper
import java.util.Locale
import org.koin.core.annotation.Single

@Single
class ConfigManager(
    private val context: Context,
    private val brandLogoHelper: BrandLogoHelper,
    private val proxyAnalyticsApi: TmxProxyAnalyticsApi,
    private val loginConfigManager: TmxLoginConfigManager,
    private val gameDayManager: GameDayManager,
) : ApigeeSetter {

    /**
     * Holds the client name from the latest setConfiguration call, or null before the first call.
     */
    private var teamDisplayName: String? = null
        private set
    private var teamConsumerKey: String? = null
        private set
    /**
     * Holds the API key from the latest configuration call, and setSportsXRConfiguration reads it,
     * so it must be assigned before that method runs.
     */
    private var requestedConsumerKey: String? = null

    /**
     * Starts as the resource default when the class is built, and stays that way unless the
     * configuration's hex background color parses.
     */
    private var addToPhoneBannerBackgroundColor: Int =
        context.resources.getColor(R.color.tickets_add_to_phone_banner_background_default)
        private set
    private var addToPhoneBannerStrokeColor: Int =
        context.resources.getColor(R.color.tickets_add_to_phone_banner_stroke_default)
        private set

    var assignFlowLearnMoreURLs : Map<String, String> = emptyMap()

    var isEventsRedesignEnabled: Boolean = false

    var mIsAnalyticsEnabled: Boolean = true

    var mBarcodeV2Enabled = false
    private var mMfaHostEnabled = false
    private var mMfaArchticsEnabled = false
    private var mMfaMicroflexEnabled = false
    private var mMfaBarcodeEnabled = false

    /**
     * Stays "en-US" until a configuration with a non-empty localeString arrives, and a later empty
     * value keeps whatever locale is already stored.
     */
    private var locale = "en-US"
    /**
     * Reading this before the first setConfiguration call throws
     * UninitializedPropertyAccessException, because it is assigned only at the end of that method.
     */
    lateinit var loginServiceCombination: LoginConfiguration

    private var isAccountSwitchEnabled = false
    private var isResaleTipEnabled = false
    private var isHostLoginEnabled = false
    private var isMfxLoginEnabled = false
    private var isForceHostWebTransfer = false
    private var isForceArchticsWebTransfer = false
    private var isForceMicroflexWebTransfer = false
    var isTicketDetailsRedesignEnabled = false
        private set
    var forceEventsDesignVersion: String? = null
        private set
    var forceTicketsDesignVersion = false
        private set
    var enableCMSModules: Boolean = false
        private set

    var disableExternalModules = false
        private set

    private var isCreateGuestExternalUser = false
    private var shouldUseICCPTicketsFetch = false
    private var isSafetixDeviceBindingEnabled = false
    private var isTransferEnabled = false
    private var isSellButtonHidden = false
    private var venueUnsuppressRuleIdentifier: String? = null
        private set
    var venueSuppressionRule: List<VenueSuppressionRule> = emptyList()
        private set

    private var sportsXRServiceSettings: SportsXRServiceSettings? = null
    private var upsellAddOnsEnabled = false

    private var sellManageListingsOverrideURL: String? = null

    /**
     * Kotlin runs property initializers in declaration order, so every field above already holds
     * its default when this instance is passed to ConfigurationWrapper.
     */
    private val configurationWrapper: ConfigurationWrapper = ConfigurationWrapper(
        this
    )

    fun getTeamDisplayName(): String? {
        return teamDisplayName
    }

    fun getTeamConsumerKey(): String? {
        return teamConsumerKey
    }

    fun isAccountSwitchEnabled(): Boolean {
        return isAccountSwitchEnabled
    }

    fun isResaleTipEnabled(): Boolean {
        return isResaleTipEnabled
    }

    fun isHostLoginEnabled(): Boolean {
        return isHostLoginEnabled
    }

    fun isMfxLoginEnabled(): Boolean {
        return isMfxLoginEnabled
    }

    fun getAddToPhoneBannerBackgroundColor(): Int {
        return addToPhoneBannerBackgroundColor
    }

    fun getAddToPhoneBannerStrokeColor(): Int {
        return addToPhoneBannerStrokeColor
    }

    fun getLocale(): String {
        return locale
    }

    fun isCreateGuestExternalUser(): Boolean {
        return isCreateGuestExternalUser
    }

    fun getShouldUseICCPTicketsFetch(): Boolean {
        return shouldUseICCPTicketsFetch
    }

    fun isSafetixDeviceBindingEnabled(): Boolean {
        return isSafetixDeviceBindingEnabled
    }

    fun isTransferEnabled(): Boolean {
        return isTransferEnabled
    }

    fun isSellButtonHidden(): Boolean {
        return isSellButtonHidden
    }

    fun isForceHostWebTransfer(): Boolean {
        return isForceHostWebTransfer
    }

    fun isForceArchticsWebTransfer(): Boolean {
        return isForceArchticsWebTransfer
    }

    fun isForceMicroflexWebTransfer(): Boolean {
        return isForceMicroflexWebTransfer
    }

    fun getVenueUnsuppressRuleIdentifier(): String? {
        return venueUnsuppressRuleIdentifier
    }

    fun getSportsXRServiceSettings(): SportsXRServiceSettings? {
        return sportsXRServiceSettings
    }

    fun getUpsellAddOnsEnabled(): Boolean {
        return upsellAddOnsEnabled
    }

    fun getSellManageListingsOverrideURL(): String? {
        return sellManageListingsOverrideURL
    }

    fun getConfigurationWrapper(): ConfigurationWrapper {
        return configurationWrapper
    }

    override fun setConfiguration(
        apigeeConfigurationData: ApigeeSetter.ApigeeConfigurationData
    ) {
        this.teamDisplayName = apigeeConfigurationData.clientName
        this.requestedConsumerKey = apigeeConfigurationData.apiKey

        val configuration = apigeeConfigurationData.apigeeConfig

        // Only an en-AU locale from Apigee is forced; any other value is passed on as null
        val localeString = getApigeeLocale(configuration.base.localeString)

        // The forced locale is saved before anything else reads it, so a value such as "fr-CA"
        // clears any forced locale by passing null.
        LocaleHelper.saveForcedLocale(context, localeString)

        // When no archtics consumer key is present, an empty string is passed in place of null.
        brandLogoHelper.setBrandLogoUrl(
            configuration.federated?.archtics?.consumerKey ?: "",
            configuration.base.logoURL
        )

        val apigeeResponseMapper = ApigeeResponseMapper()
        // The host login configuration set here may be replaced a few steps later by
        // setSportsXRConfiguration, so the order of these calls decides which host configuration
        // wins.
        loginConfigManager.setHostLoginConfiguration(apigeeResponseMapper.buildHostTMLoginConfiguration(configuration))
        loginConfigManager.setArchticsLoginConfiguration(
            apigeeResponseMapper.buildArchticsTMLoginConfiguration(
                configuration,
                apigeeConfigurationData.clientName
            )
        )

        // When the payload has no sportXR block, sportsXRServiceSettings keeps whatever an earlier
        // call stored.
        configuration.sportXR?.let {
            setSportsXRConfiguration(it)
        }

        mBarcodeV2Enabled = configuration.base.barcodeV2Enabled

        mMfaHostEnabled = configuration.mfaConfiguration?.mfaHostEnabled ?: false
        mMfaArchticsEnabled = configuration.mfaConfiguration?.mfaArchticsEnabled ?: false
        mMfaMicroflexEnabled = configuration.mfaConfiguration?.mfaMicroflexEnabled ?: false
        mMfaBarcodeEnabled = configuration.mfaConfiguration?.mfaBarcodeEnabled ?: false

        mIsAnalyticsEnabled = configuration.analytics.enabled
        proxyAnalyticsApi.setBatchSize(configuration.analytics.batchSize)

        // Account switching turns on only when two or more backends need login. For example, two
        // backends give true and one gives false.
        isAccountSwitchEnabled = getLoginServiceCombination(configuration).backendsToLogin.size > 1
        isHostLoginEnabled = configuration.hostLoginEnabled
        isMfxLoginEnabled = configuration.mfxLoginEnabled

        val timePool = configuration.base.timePool
        if (!timePool.isNullOrEmpty()) {
            // The shared NTP host constant changes only for a non-empty timePool, so null or ""
            // keeps the current host.
            TmxConstants.sNtpHost = timePool
        }

        isResaleTipEnabled = configuration.fanEducation.resaleTipEnabled
        isForceHostWebTransfer = configuration.forceHostWebTransfer
        isForceArchticsWebTransfer = configuration.forceArchticsWebTransfer
        isForceMicroflexWebTransfer = configuration.forceMicroflexWebTransfer

        /* If no locale is specified in Apigee, the current locale is kept. */
        val baseLocale = configuration.base.localeString
        if (!baseLocale.isNullOrEmpty()) {
            locale = baseLocale
        }

        teamConsumerKey = configuration.federated?.archtics?.consumerKey
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, so a value like "FF0000"
        // becomes "#FF0000" first.
        var hexBackgroundColor = configuration.fanEducation.hexBackgroundColor
        if (!hexBackgroundColor.isNullOrEmpty()) {
            try {
                // Color codes sent without a leading # are prefixed so they can be parsed
                if (!hexBackgroundColor.startsWith("#")) {
                    hexBackgroundColor = "#$hexBackgroundColor"
                }

                // A string that still cannot be parsed throws IllegalArgumentException, and the
                // catch below leaves the previous color in place.
                addToPhoneBannerBackgroundColor = Color.parseColor(hexBackgroundColor)
            } catch (e: IllegalArgumentException) {
            }
        }

        var hexTintColor = configuration.fanEducation.hexTintColor
        if (!hexTintColor.isNullOrEmpty()) {
            try {
                if (!hexTintColor.startsWith("#")) {
                    hexTintColor = "#$hexTintColor"
                }

                addToPhoneBannerStrokeColor = Color.parseColor(hexTintColor)
            } catch (e: IllegalArgumentException) {
            }
        }

        // Missing optional flags fall back to false, and a missing suppression list falls back to
        // an empty list, so callers never see null here.
        isCreateGuestExternalUser = configuration.createExternalGuestUser ?: false
        shouldUseICCPTicketsFetch = configuration.shouldUseICCPTicketsFetch ?: false
        isSafetixDeviceBindingEnabled = configuration.isSafetixDeviceBindingEnabled ?: false
        isTransferEnabled = configuration.isTransferEnabled ?: false
        isSellButtonHidden = configuration.isSellButtonHidden ?: false
        venueUnsuppressRuleIdentifier = configuration.venueUnsuppressRuleIdentifier
        venueSuppressionRule = configuration.venueSuppressionRule ?: emptyList()
        upsellAddOnsEnabled = configuration.upsellAddOnsEnabled ?: false

        assignFlowLearnMoreURLs = configuration.base.assignFlowLearnMoreURLs ?: emptyMap()

        gameDayManager.setApigeeGameDay(
            configuration.gameday.enabled, configuration.gameday.redirectURL
        )
        sellManageListingsOverrideURL = configuration.sellManageListingsOverrideURL

        forceEventsDesignVersion = configuration.forceEventsDesignVersion
        // The match ignores case, so "V2" and "v2" both enable the redesign, while null, "v1" or
        // any other value disables it.
        isEventsRedesignEnabled = forceEventsDesignVersion?.lowercase(Locale.ROOT) == "v2"

        isTicketDetailsRedesignEnabled =
            configuration.forceTicketDetailsDesignVersion?.lowercase(Locale.ROOT) == "v2"

        forceTicketsDesignVersion =
            configuration.forceTicketsDesignVersion?.lowercase(Locale.ROOT) == "v2"

        enableCMSModules = configuration.enableCMSModules

        disableExternalModules = configuration.disableExternalModules

        // This is assigned last, so the lateinit property becomes readable only once the whole
        // payload has been applied.
        loginServiceCombination = getLoginServiceCombination(configuration)
    }

    /**
     * Only "en-AU" in any letter case passes through unchanged, and every other value, null
     * included, returns null.
     */
    private fun getApigeeLocale(apigeeLocale: String?): String? {
        return if ("en-AU".equals(apigeeLocale, ignoreCase = true)) {
            apigeeLocale
        } else {
            null
        }
    }

    private fun setSportsXRConfiguration(
        sportsXRConfiguration: SportXR
    ) {
        if (!sportsXRConfiguration.consumerKey.isNullOrEmpty()) {
            // Any "tenant:" prefix is removed so that the bare tenant code becomes the last path
            // segment of the identity URL. For example, "tenant:abc" gives ".../abc".
            val tenantCode = sportsXRConfiguration.tenantId?.replace("tenant:", "")

            sportsXRServiceSettings = SportsXRServiceSettings(
                sportsXRConfiguration.consumerKey,
                sportsXRConfiguration.tenantId,
                sportsXRConfiguration.redirectScheme,
                sportsXRConfiguration.scope,
                "${TmxGlobalConstants.SPORTSXR_IDENTITY_URL}/$tenantCode",
                sportsXRConfiguration.cookieName,
                sportsXRConfiguration.cookieDomains
            )

            // The host login configuration from the mapper is replaced by one that uses the
            // requested API key and a "<redirectScheme>://login" redirect, so this depends on
            // setConfiguration assigning requestedConsumerKey first.
            if (requestedConsumerKey != null) {
                loginConfigManager.setHostLoginConfiguration(
                    TMLoginConfiguration(
                        requestedConsumerKey!!,
                        "",
                        "${sportsXRConfiguration.redirectScheme}://login",
                        "",
                        null,
                        null,
                        "",
                        TMLoginApi.BackendName.HOST
                    )
                )
            }
        } else {
            // A blank or missing consumer key stores settings with every value null, which makes
            // isSportXR return false.
            sportsXRServiceSettings = SportsXRServiceSettings(
                null, null, null, null, null, null, null
            )
        }
    }


    /**
     * These delegating getters lock on this ConfigManager instance, so only one of them runs at a
     * time.
     */
    @Synchronized
    fun getArchticsApiKey(): String? {
        return loginConfigManager.archticsApiKey
    }

    @Synchronized
    fun getConsumerApiKey(): String {
        return loginConfigManager.consumerApiKey
    }

    @Synchronized
    fun getLoginConfiguration(backendName: TMLoginApi.BackendName): TMLoginConfiguration {
        return loginConfigManager.loadLoginConfiguration(backendName)
    }

    fun getClientId(backendName: TMLoginApi.BackendName): String? {
        return loginConfigManager.getClientId(backendName)
    }

    fun isSportXR(): Boolean {
        // Returns false both before any SportXR data arrives and after an all-null settings object
        // is stored.
        return sportsXRServiceSettings?.consumerKey != null
    }

    companion object {
        @Deprecated("Hook up host class with Koin and inject in constructor instead. If not possible, use `by inject()`")
        @Synchronized
        fun getInstance(): ConfigManager {
            return TicketsSdkKoinContext.koin.get()
        }
    }

    fun isUKEnvironment() = TicketsSDKSingleton.hostEnvironment == TicketsSDKSingleton.HostEnvironment.UK

    fun isAustralia(): Boolean {
        return locale.equals("en-AU", ignoreCase = true)
    }

    fun isNewZealand(): Boolean {
        return locale.equals("en-NZ", ignoreCase = true)
    }

    fun isMx(): Boolean {
        return locale.equals("es-MX", ignoreCase = true)
    }

    fun isSweden(): Boolean {
        return locale.equals("sv-SE", ignoreCase = true)
    }

    fun isUK(): Boolean {
        return isUKEnvironment() && locale.equals("en-GB", ignoreCase = true)
    }

    fun isIE(): Boolean {
        return isUKEnvironment() && locale.equals("en-IE", ignoreCase = true)
    }

    /**
     * True for Mexico, Australia or New Zealand locales, and for any locale at all while the host
     * environment is UK.
     */
    fun isNotNA(): Boolean {
        return isMx() || isAustralia() || isNewZealand() || isUKEnvironment()
    }

    /**
     * Compares the part after the first dash with "US" while ignoring case. "en-US" gives true,
     * "en-AU" gives false, and a locale with no country part, such as "en" or "en-", gives true.
     */
    fun isUS(): Boolean {
        val locale = locale.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (locale.size > 1) {
            val country = Locale.US.country
            country.equals(locale[1], ignoreCase = true)
        } else {
            true
        }
    }

    /**
     * Uses the same split as isUS but compares against "CA", so "fr-CA" gives true and a locale
     * with no country part also gives true.
     */
    fun isCanada(): Boolean {
        val locale = locale.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (locale.size > 1) {
            val country = Locale.CANADA.country
            country.equals(locale[1], ignoreCase = true)
        } else {
            true
        }
    }

    fun isAE(): Boolean {
        return isUKEnvironment() && locale.equals("en-AE", ignoreCase = true)
    }

    fun isMfaEnabled(): Boolean {
        // Unlike isMfaEnabledForSource, this also counts the barcode MFA flag.
        return mMfaHostEnabled || mMfaArchticsEnabled || mMfaMicroflexEnabled || mMfaBarcodeEnabled
    }


    fun isArchticsOnly(): Boolean {
        // True whenever the login config manager reports a non-empty archtics API key, and it goes
        // through the synchronized getter.
        return !getArchticsApiKey().isNullOrEmpty()
    }

    val isClippers: Boolean
        get() = teamDisplayName != null && teamDisplayName!!.lowercase(Locale.getDefault())
            .contains("clippers")

    /**
     * Only HOST, ARCHTICS and MICROFLEX map to a flag, and every other source returns false.
     */
    fun isMfaEnabledForSource(source: EventSource): Boolean {
        return when (source) {
            EventSource.HOST -> {
                mMfaHostEnabled
            }

            EventSource.ARCHTICS -> {
                mMfaArchticsEnabled
            }

            EventSource.MICROFLEX -> {
                mMfaMicroflexEnabled
            }

            else -> {
                false
            }
        }
    }

    fun isForceWebTransferEnabledForSource(source: EventSource): Boolean {
        return when (source) {
            EventSource.HOST -> isForceHostWebTransfer

            EventSource.ARCHTICS -> isForceArchticsWebTransfer

            EventSource.MICROFLEX -> isForceMicroflexWebTransfer
            else -> false
        }
    }

    /**
     * Builds a query-only URI from the fixed app flags plus the locale in lowercase. For example,
     * "en-AU" is sent as "language=en-au", and f_appview is added unless includeAppView is false.
     */
    fun getMobileParameters(isFirstParameter: Boolean = true, includeAppView: Boolean = true): String {
        val builder = Uri.Builder().apply {
            appendQueryParameter("f_app", "true")
                .appendQueryParameter("consent_categories", "all")
                .appendQueryParameter("consent_vendors", "all")
                .appendQueryParameter("client_platform", "android")
                .appendQueryParameter("language", this@ConfigManager.locale.lowercase(Locale.ROOT))
                .appendQueryParameter("appview_version", "3.16.0")
            if (includeAppView) {
                appendQueryParameter("f_appview", "true")
            }
        }

        // A builder with only query parameters renders as "?f_app=true&...". When the string will
        // be appended after an existing query, the first "?" becomes "&", so "&f_app=true&..."
        // comes back.
        return if (isFirstParameter) builder.build().toString() else builder.build()
            .toString()
            .replaceFirst("?", "&")
    }
}
