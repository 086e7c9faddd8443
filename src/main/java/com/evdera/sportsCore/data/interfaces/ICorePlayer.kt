/*
 * Exposes a player's index, name and number, each as a nullable string.
 */
package com.evdera.sportsCore.data.interfaces

interface ICorePlayer {
    val playerIndex: String?
    val playerName: String?
    val playerNumber: String?
}
