/*
 * Holds process-wide settings for the ticket and sign-in SDKs in one singleton. The host app
 * registers teams and options through chainable setters, then selects a current team with
 * setCurrentTeam. The getters then build color schemes and SDK builders from that team's color
 * strings and keys. Any getter that needs the team throws until a registered id has been selected.
 * ticketSdkInit runs the SDK setup once, using double-checked locking.
 */
package com.alnovex.ticketmaster.ignite

import android.app.Application
import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.ticketssdk.TicketsColorScheme
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlin.jvm.JvmStatic
import kotlin.jvm.Volatile

object VzTmConfig {
    /** Set by install(Application). */
    @Volatile internal var appReference: Application? = null

    /**
     * Keyed by teamId, so adding a second team with the same id replaces the first.
     */
    private val teams = mutableMapOf<String, VzIgniteTeam>()
    /**
     * An id with no registered team sets this back to null, and every team-derived getter then
     * throws.
     */
    internal var currentTeam: VzIgniteTeam? = null
    internal var authSource: AuthSource = AuthSource.ARCHTICS
    internal var tmModules: List<TmModule> = emptyList()
    internal var signOutAllowed = true
    internal var signOutLabel: String? = null
    internal var ticketsHeaderLabel: String? = null
    internal var forceNewSession = true

    fun install(application: Application) {
        appReference = application
    }

    /**
     * Throws IllegalStateException until install has stored an Application.
     */
    internal val installedApp: Application
        get() =
            appReference
                ?: throw IllegalStateException(
                    "Call IgniteManager.install(Application) once before using this constructor"
                )

    @JvmStatic
    var retailApiKey: String? = null
        set(value) {
            // Null or blank writes are ignored, so a stored key cannot be cleared; setting ""
            // after "abc" keeps "abc".
            if (!value.isNullOrBlank()) field = value
        }

    internal fun setCurrentTeam(teamId: String) {
        currentTeam = teams[teamId]
    }

    @JvmStatic
    fun addTeam(team: VzIgniteTeam): VzTmConfig {
        teams[team.teamId] = team
        return this
    }

    /**
     * Material 2 palette in which primary also serves as primaryVariant and tertiary serves as
     * error; toColorInt throws IllegalArgumentException on a string it cannot parse.
     */
    private val colors: Colors
        get() =
            lightColors(
                primary = Color(team.colors.primary.toColorInt()),
                primaryVariant = Color(team.colors.primary.toColorInt()),
                secondary = Color(team.colors.secondary.toColorInt()),
                error = Color(team.colors.tertiary.toColorInt())
            )

    /**
     * Light and dark schemes get the same three team colors and differ only in the base scheme
     * they start from.
     */
    private fun colorsScheme(isDark: Boolean): ColorScheme {
        val teamColors = team.colors
        val primary = Color(teamColors.primary.toColorInt())
        val secondary = Color(teamColors.secondary.toColorInt())
        val tertiary = Color(teamColors.tertiary.toColorInt())

        return if (isDark) {
            darkColorScheme(primary = primary, secondary = secondary, tertiary = tertiary)
        } else {
            lightColorScheme(primary = primary, secondary = secondary, tertiary = tertiary)
        }
    }
    internal val headerBackgroundColor: Int
        get() = team.colors.primary.toColorInt()

    /**
     * Adding teams alone is not enough: it throws IllegalArgumentException until setCurrentTeam
     * has matched an id.
     */
    private val team: VzIgniteTeam
        get() = currentTeam ?: throw IllegalArgumentException("One or more teams most be defined")

    /**
     * Light scheme first, dark second.
     */
    private fun getAuthenticationTheme(): TMAuthentication.ColorTheme =
        TMAuthentication.ColorTheme(colorsScheme(false), colorsScheme(true))
    private fun getTicketsTheme(): TicketsColorScheme {
        val colorScheme = colorsScheme(false)
        return TicketsColorScheme.fromMaterialScheme(colorScheme, primary = (colorScheme.primary))
    }

    /**
     * Each read builds a fresh builder from the current team's colors, so select the team before
     * reading it.
     */
    val ticketsSDKClientBuilder: TicketsSDKClient.Builder
        get() = TicketsSDKClient.Builder(getTicketsTheme())

    /**
     * consumerKey is passed both to the constructor and as apiKey, and teamName is passed both to
     * the constructor and as clientName; region and environment are fixed to US and Production.
     */
    val tmAuthenticationBuilder: TMAuthentication.Builder
        get() =
            TMAuthentication.Builder(team.consumerKey, team.teamName)
                .apiKey(team.consumerKey)
                .clientName(team.teamName)
                .colors(getAuthenticationTheme())
                .region(TMXDeploymentRegion.US)
                .environment(TMXDeploymentEnvironment.Production)

    @JvmStatic
    fun enableModules(modules: List<TmModule>) {
        // Replaces the whole module list; it does not append.
        tmModules = modules
    }

    @JvmStatic
    fun forceHostAuthorization() {
        authSource = AuthSource.HOST
    }

    @JvmStatic
    @JvmOverloads
    fun allowSignOut(allow: Boolean, label: String? = null): VzTmConfig {
        signOutAllowed = allow
        // A null or blank label keeps any label set earlier.
        if (!label.isNullOrBlank()) {
            signOutLabel = label
        }
        return this
    }

    @JvmStatic
    fun ticketsHeaderText(text: String): VzTmConfig {
        ticketsHeaderLabel = text
        return this
    }

    @JvmStatic
    fun forceNewSession(forceNewSession: Boolean): VzTmConfig {
        this.forceNewSession = forceNewSession
        return this
    }


    internal var initLock: Any = Any()
    @Volatile
    internal var initialized = false

    @JvmStatic
    fun ticketSdkInit(application: Application) {
        // Lock-free fast path; @Volatile makes a true value written by another thread visible
        // here.
        if (initialized) return
        synchronized(initLock) {
            // Checked again under the lock so that callers racing past the first check still
            // initialize only once.
            if (!initialized) {
                TicketsSDKSingleton.init(application)
                // The environment and region that tmAuthenticationBuilder signs in to.
                TicketsSDKSingleton.setEnvironment(
                    application, TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US
                )
                // Set only after both calls succeed, so an exception leaves the flag false and the
                // next call retries.
                initialized = true
            }
        }

    }
}
