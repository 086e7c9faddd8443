/*
 * Sets up and drives the tickets SDK through VzTmConfig and IgniteManager, either for one team
 * (legacy) or for several teams keyed by app name. Setup comes first: initTmLegacy or initTm
 * installs the config and registers teams, and changeTeamInMultimode can later switch the API key
 * and team. The sign-out, sign-in, member-info and token calls each build an IgniteManager for a
 * team id, which defaults to the one getCurrentTmTeamId resolves. Customer keys come from the
 * Firebase-cached tmApiKeysAndroid map, and team configs come from WidgetFwkConfigurator.
 */
package com.lanmefen.widgetFramework.utils.tm

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dranotix.authenticationsdk.TMMemberInfo
import com.alnovex.ticketmaster.ignite.IgniteManager
import com.alnovex.ticketmaster.ignite.IgniteSignInListener
import com.alnovex.ticketmaster.ignite.VzBrandingColors
import com.alnovex.ticketmaster.ignite.VzIgniteTeam
import com.alnovex.ticketmaster.ignite.VzTmConfig
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFramework.config.VstEmkitConfig
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.config.tm.WidgetTmTeamConfig
import com.lanmefen.widgetFramework.extensions.findTeamForAppName
import com.lanmefen.widgetFramework.extensions.signInSuspend

import timber.log.Timber

object TmWrapper {

    /**
     * Single-team setup: sign-out is disabled, and the same key serves as both the retail API key
     * and the team consumer key. The third branding color reuses the secondary one.
     */
    fun initTmLegacy(application: Application, tmCustomerKey: String?, emkitConfig: VstEmkitConfig) {
        runCatching {
            if (tmCustomerKey.isNullOrBlank()) {
                Timber.tag("#TM Legacy").d("tmCustomerKey is null or empty")
                // Because runCatching is inline, this return leaves initTmLegacy itself, so a
                // blank key installs nothing.
                return
            }
            VzTmConfig.install(application)
            VzTmConfig.retailApiKey = tmCustomerKey
            VzTmConfig.allowSignOut(false)
            VzTmConfig.addTeam(
                VzIgniteTeam.create()
                    .withTeamId(emkitConfig.tmTeamId)
                    .withTeamName(emkitConfig.tmTeamName)
                    .withConsumerKey(tmCustomerKey)
                    .withBrandingColors(VzBrandingColors(emkitConfig.tmPrimaryColor,emkitConfig.tmSecondaryColor,emkitConfig.tmSecondaryColor))
                    .build()
            )
            // The IgniteManager is built only for a non-empty team id; a null or empty id skips
            // it.
            emkitConfig.tmTeamId?.takeIf { it.isNotEmpty() }?.apply {
                IgniteManager(teamId = this)
            }
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Multi-team setup: a null or empty key map or team list aborts before install. The map itself
     * serves only as this emptiness check, since keys are looked up through
     * getTmCustomerKeyForAppName. Sign-out is allowed with the widget_logout label, and a new
     * session is forced.
     */
    fun initTm(context: Application, customerKeys: Map<String, String>?, tmTeamConfigList: List<WidgetTmTeamConfig>? = null) {
        runCatching {
            if (customerKeys.isNullOrEmpty() || tmTeamConfigList.isNullOrEmpty()) {
                Timber.tag("#TMInit").e("tmCustomerKeys or tmTeamConfigList is null or empty")
                return
            }
            VzTmConfig.install(context)
            VzTmConfig.allowSignOut(true, context.getString(R.string.widget_logout))
            VzTmConfig.forceNewSession(true)
            tmTeamConfigList?.forEach { config ->
                val tmCustomerKey = getTmCustomerKeyForAppName(config.appName)
                // A team with no key is logged and skipped while the others are still added. For
                // example, configs for apps A and B with a key only for A register only A.
                if (tmCustomerKey.isNullOrEmpty()) {
                    Timber.tag("#TM").e("Cannot find tmCustomerKey for mapKey: ${config.appName}")
                    return@forEach
                }
                VzTmConfig.addTeam(
                    VzIgniteTeam.create()
                        .withTeamId(config.teamId)
                        .withTeamName(config.teamName)
                        .withConsumerKey(tmCustomerKey.orEmpty())
                        .withBrandingColors(
                            VzBrandingColors(
                                config.brandingColorConfig.primary,
                                config.brandingColorConfig.secondary,
                                config.brandingColorConfig.tertiary
                            )
                        )
                        .build()
                )
            }
            // As initTmLegacy does: the current app's team is the tickets SDK's from the start.
            IgniteManager(getCurrentTmTeamId(context))
        }.onFailure { it.printStackTrace() }
    }

    /**
     * The retail API key is set before the team lookup, so it changes even when no team matches.
     * In that case the method logs and returns without building an IgniteManager.
     */
    fun changeTeamInMultimode(appName: String) {
        runCatching {
            VzTmConfig.retailApiKey = getTmCustomerKeyForAppName(appName)
            val config = WidgetFwkConfigurator.tmTeamConfigList?.findTeamForAppName(appName)
            config ?: run {
                Timber.tag("#TM").e("Customer key not found for mapKey: $appName")
                return
            }
            IgniteManager(config.teamId)
            Timber.tag("#TM").d("Selected Team: $config")
        }.onFailure { it.printStackTrace() }
    }

    /**
     * The default team id is resolved at call time, so it follows the configuration current then.
     * Failures are only printed.
     */
    suspend fun logout(activity: FragmentActivity,teamId: String = getCurrentTmTeamId(activity)) {
        runCatching {
            IgniteManager(teamId = teamId).signOut(activity)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Any throwable from sign-in becomes a failed Result with the message "TM is not included".
     * Otherwise the method returns whatever signInSuspend yields.
     */
    suspend fun signIn(activity: FragmentActivity,teamId: String = getCurrentTmTeamId(activity)): Result<String> {
        return try {
           IgniteManager(teamId).signInSuspend(activity)
        } catch (_: Throwable) {
            Result.failure(Exception("TM is not included"))

        }
    }

    /**
     * A null member info makes !! throw, and runCatching turns that into a failed Result, as it
     * does for SDK errors.
     */
    suspend fun getMemberInfo(activity: FragmentActivity,teamId: String = getCurrentTmTeamId(activity)): Result<TMMemberInfo> {
        return runCatching {
            IgniteManager(teamId).getMemberInfo(activity)!!
        }
    }

    /**
     * The callback receives the token on success and null on cancel. A throw caught by runCatching
     * here is dropped without invoking it.
     */
    fun getAccessToken(activity: FragmentActivity,teamId: String = getCurrentTmTeamId(activity), onTokenReady: (String?) -> Unit) {
        runCatching {
            IgniteManager(teamId).getAccessToken(activity, object : IgniteSignInListener {
                override fun onTokenReady(token: String) {
                    onTokenReady.invoke(token)
                }
                override fun onCancel() {
                    onTokenReady(null)
                }
            })
        }
    }

    /**
     * Returns null when the Firebase cache is not loaded, has no key map, or lacks this app name.
     */
    internal fun getTmCustomerKeyForAppName(appName: String): String? {
        return FirebaseDataManager.cachedData?.tmApiKeysAndroid?.get(appName)
    }

    /**
     * Resolution order: a non-blank team id configured for the current app name, else the
     * widget_tm_team_id resource when a context is given, else an empty string. For example, a
     * configured id of " " falls through to the resource.
     */
    fun getCurrentTmTeamId(context:Context?): String {
        val currentAppName = WidgetFoundationManager.appConfiguration.name
        val tmTeamIdForCurrentApp = WidgetFwkConfigurator.tmTeamConfigList?.findTeamForAppName(currentAppName)?.teamId
        return when {
            tmTeamIdForCurrentApp.isNullOrBlank().not() -> tmTeamIdForCurrentApp.orEmpty()
            context != null -> context.getString(R.string.widget_tm_team_id)
            else -> ""
        }
    }

}
