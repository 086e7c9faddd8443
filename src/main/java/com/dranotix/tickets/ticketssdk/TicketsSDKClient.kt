/*
 * Builds the tickets client from an authentication object and a color scheme, and exposes member
 * lookup, login, logout and event-list screens. Builder.build loads the Koin modules first. If the
 * authentication has a configuration, it then pushes that configuration, the API key and a clock
 * sync into older singletons. Only after that does it construct the client, whose init rejects a
 * missing authentication. Most public calls delegate to the authentication object or to those
 * singletons, and return null when authentication or its configuration is absent.
 */
package com.dranotix.tickets.ticketssdk

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.AppObserver
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventlist.EventsContainerFragment
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.newarchitecture.core.ui.ClientColors
import com.dranotix.tickets.newarchitecture.core.ui.fromTicketsColorScheme
import com.dranotix.tickets.newarchitecture.gameday.GameDayManager
import com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge.ApigeeSetter
import com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge.ConfigurationAbstractFactory
import com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge.UserInfoUpdaterWithSingleton
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.addObserverOnMainThread

class TicketsSDKClient(builder: Builder) {

    /**
     * Nullable only because it is copied from the builder; once init has finished,
     * verifyClientState has guaranteed it is non-null.
     */
    internal val tmAuthentication: TMAuthentication?
    internal val colors: ClientColors = ClientColors.fromTicketsColorScheme(builder.colors)

    /**
     * The assignment must come first, because verifyClientState reads the field; a builder without
     * authentication makes checkNotNull throw IllegalStateException here.
     */
    init {
        tmAuthentication = builder.tmAuthentication
        verifyClientState()
        setAppObserver()
        setEventsFileName()
    }

    private fun verifyClientState() {
        setTimber()
        checkNotNull(tmAuthentication) { "TMAuthentication cannot be null" }
    }


    private fun setAppObserver() {
        addObserverOnMainThread(AppObserver())
    }

    private fun setEventsFileName() {
        // The events cache file name is keyed by API key, so key "abc" yields "abc_events.ser".
        TmxConstants.Events.EVENTLIST_SER_FILENAME = tmAuthentication?.apiKey.plus("_events.ser")
    }

    fun setEmptyEventsButton(
        text: String,
        destination: (Context) -> Unit,
    ) {
        TicketsUiSingleton.setNoEventButton(text, destination)
    }

    /**
     * Returns null without authentication; otherwise returns whatever the user-info updater
     * produces for the current session.
     */
    suspend fun getDetails(): TMMemberInfo? {
        return tmAuthentication?.let { tmauthentication ->
             UserInfoUpdaterWithSingleton().getUserInfoUpdater().updateUserInfo(tmauthentication)
        } ?: run {
            null
        }
    }

    /**
     * The empty-string default is passed through unchanged to the updater.
     */
    suspend fun getDetailsByMemberId(memberId: String = ""): TMMemberInfo? {
       return tmAuthentication?.let {tmauth->
           UserInfoUpdaterWithSingleton().getUserInfoUpdater().updateUserInfoByMemberId(tmauth, memberId)
       } ?: run {
            null
        }
    }

    /**
     * Yields null when authentication or its configuration is missing; the caller must launch the
     * returned intent itself.
     */
    internal fun login(activity: FragmentActivity, loginType: TMAuthentication.LoginType? = null): Intent? {
        return tmAuthentication?.let {
            tmAuthentication.configuration?.let {
                tmAuthentication.getLoginIntent(activity, loginType)
            }
        }
    }

    /**
     * Clears the authentication session, then the older login API, then game-day state from Koin,
     * which requires build to have loaded the modules. The listener runs last, and only if no
     * earlier step throws.
     */
    internal suspend fun logout(listener: (() -> Unit)? = null){
        tmAuthentication?.logout()
        TMLoginApi.getInstance().logOutAll()
        val gameDayManager: GameDayManager = TicketsSdkKoinContext.koin.get()
        gameDayManager.clear()
        listener?.invoke()
    }

    internal fun getEventsFragment(): Fragment? {
        return EventsContainerFragment.newInstance()
    }

    /**
     * A null member lookup produces no fragment rather than an unpersonalized list.
     */
    internal suspend fun getEventsFragmentByMemberId(memberId: String): Fragment? {
        return getDetailsByMemberId(memberId)?.let {
            EventsContainerFragment.newInstance(memberInfo = it)
        } ?: run {
            null
        }
    }

    /**
     * Colors are required at construction, while authentication is optional here but enforced by
     * the client's init.
     */
    class Builder(internal val colors: TicketsColorScheme) {
        internal var tmAuthentication: TMAuthentication? = null
            private set

        fun authenticationSDKClient(tmAuthentication: TMAuthentication) = apply {
            this.tmAuthentication = tmAuthentication
        }

        /**
         * Koin loads before anything else, because the client and logout resolve dependencies from
         * it.
         */
        fun build(context: Context): TicketsSDKClient {
            loadKoinModules(context)
            val tmAuthentication = this.tmAuthentication
            // Without a configuration, the older singletons are left untouched, yet the client is
            // still built.
            tmAuthentication?.configuration?.let {
                setDataOnOldSdkSingletons(context, it, tmAuthentication)
            }
            return TicketsSDKClient(this)
        }

        private fun loadKoinModules(context: Context) {
            TicketsSdkKoinContext.loadModules(context)
        }

        private fun setDataOnOldSdkSingletons(
            context: Context,
            config: TMApigeeConfig,
            authSdk: TMAuthentication
        ) {
            setConfigurationOnOldSdk(context, config, authSdk)
            TmxProxyAnalyticsApi.instance.setApiKey(authSdk.apiKey)
            CommonUtils.getSecureEntryClock(context).syncTime()
        }

        private fun setConfigurationOnOldSdk(
            context: Context,
            config: TMApigeeConfig,
            authSdk: TMAuthentication
        ) {
            val configFactory = ConfigurationAbstractFactory.OldConfigurationFactory().createConfigurationFactory()
            val configData = ApigeeSetter.ApigeeConfigurationData(
                apigeeConfig = config,
                clientName = authSdk.clientName,
                apiKey = authSdk.apiKey
            )
            // The configurator receives the application context rather than the caller's context.
            configFactory.getConfigurator(context.applicationContext).setConfiguration(configData)
        }

    }

    private fun setTimber() {}

}
