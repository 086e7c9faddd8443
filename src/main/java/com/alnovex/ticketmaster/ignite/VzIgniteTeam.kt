package com.alnovex.ticketmaster.ignite

/**
 * Colours of a team's ticketing screens, as colour strings ("#RRGGBB").
 */
data class VzBrandingColors(
    val primary: String,
    val secondary: String,
    val tertiary: String
)

/**
 * A team whose tickets the ticketing SDK shows: its id, name, consumer key and colours. Built with
 * [create] and the with* steps.
 */
class VzIgniteTeam private constructor(
    val teamId: String,
    val teamName: String,
    val consumerKey: String,
    val colors: VzBrandingColors
) {
    class Builder internal constructor() {
        private var teamId: String = ""
        private var teamName: String = ""
        private var consumerKey: String = ""
        private var colors: VzBrandingColors = VzBrandingColors("#000000", "#000000", "#000000")

        fun withTeamId(teamId: String) = apply { this.teamId = teamId }

        fun withTeamName(teamName: String) = apply { this.teamName = teamName }

        fun withConsumerKey(consumerKey: String) = apply { this.consumerKey = consumerKey }

        fun withBrandingColors(colors: VzBrandingColors) = apply { this.colors = colors }

        fun build() = VzIgniteTeam(teamId, teamName, consumerKey, colors)
    }

    companion object {
        @JvmStatic
        fun create() = Builder()
    }
}
