/*
 * Defines one-off roster effects; its only case carries a player id.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster

sealed interface NhlRosterEffect {

    class OpenPlayerDetails(
        val selectedPlayerId: String
    ) : NhlRosterEffect
}
