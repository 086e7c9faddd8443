package com.evdera.sportsCore.data.dto.game

import android.os.Parcelable
import com.evdera.sportsCore.data.dataModel.game.Card
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * DTO per le statistiche live di una squadra
 */
@Parcelize
data class TeamLiveStats(
    @SerializedName("cards")
    val cards: List<Card>? = null,

    @SerializedName("goals")
    val goals: List<Goal>? = null,

    @SerializedName("matchStats")
    val matchStats: MatchStats? = null,

    @SerializedName("substitutions")
    val substitutions: List<Substitution>? = null,

    /**
     * Lista dei parziali per periodo, una mappa per ciascun parziale.
     */
    @SerializedName("scoreByQtr")
    val scoreByQtr: List<Map<String, String>>? = null,

    /**
     * Punteggio totale
     */
    @SerializedName("scoreTotal")
    val scoreTotal: Int? = null,

    /**
     * Statistiche stagione della squadra, come mappa piatta chiave -> valore.
     */
    @SerializedName("seasonStats")
    val seasonStats: Map<String, String>? = null,

    /**
     * Migliori giocatori della squadra.
     */
    @SerializedName("leaders")
    val leaders: List<GameLeaderDto>? = null
) : Parcelable {

    /**
     * Arricchisce i playerName nei goal con i nomi reali dei giocatori,
     * miscelando titolari + riserva di entrambe le squadre (scorer può essere avversario = autogol).
     */
    fun connectScorersWithGoals(
        starting: List<Player>?,
        bench: List<Player>?,
        opponentStarting: List<Player>?,
        opponentBench: List<Player>?
    ): List<Goal>? {
        // Own team is searched first, so an id present in both squads gets the plain name and no
        // own-goal mark.
        val teamPlayers = buildList {
            if (starting != null) addAll(starting)
            if (bench != null) addAll(bench)
        }
        val opponentPlayers = buildList {
            if (opponentStarting != null) addAll(opponentStarting)
            if (opponentBench != null) addAll(opponentBench)
        }

        // Rewrites playerName on the goals this instance holds; an id found in neither squad sets
        // it to null.
        goals?.forEach { goal ->
            goal.playerName = teamPlayers.firstOrNull { it.id == goal.playerId }?.name
                ?: opponentPlayers.firstOrNull { it.id == goal.playerId }?.name?.let { "$it (OG)" }
        }

        // Same list as goals, null when goals is null.
        return goals
    }

    /**
     * Arricchisce le sostituzioni con i nomi reali dei giocatori entranti/uscenti
     * e con i minuti degli eventuali cartellini, usando la lista dei Card passata.
     */
    fun connectPlayersWithSubstitutions(
        starting: List<Player>?,
        bench: List<Player>?,
        cards: List<Card>?
    ): List<Substitution>? {
        val allPlayers = mutableListOf<Player>().apply {
            starting?.let { addAll(it) }
            bench?.let { addAll(it) }
        }
        
        // findLast lets a bench entry override a starting entry with the same id; unmatched ids
        // give an empty name, not null.
        substitutions?.forEach { substitution ->
            substitution.playerInName = allPlayers.findLast { it.id == substitution.`in` }?.name.orEmpty()
            substitution.playerOutName = allPlayers.findLast { it.id == substitution.out }?.name.orEmpty()

            // Minuti dei cartellini gialli/rossi del giocatore entrante e di quello uscente
            substitution.playerInYellowCardMin = cards?.findLast { it.playerId == substitution.`in` && it.type?.equals("yellow", ignoreCase = true) == true }?.time
            substitution.playerInRedCardMin = cards?.findLast { it.playerId == substitution.`in` && it.type?.equals("red", ignoreCase = true) == true }?.time
            substitution.playerOutYellowCardMin = cards?.findLast { it.playerId == substitution.out && it.type?.equals("yellow", ignoreCase = true) == true }?.time
            substitution.playerOutRedCardMin = cards?.findLast { it.playerId == substitution.out && it.type?.equals("red", ignoreCase = true) == true }?.time
        }

        return substitutions
    }
}
