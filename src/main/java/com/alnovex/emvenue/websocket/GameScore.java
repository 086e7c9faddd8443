/*
 * Gson fills the private fields from a message body by reflection; the scores and the status stay
 * as the text that was sent.
 */
package com.alnovex.emvenue.websocket;

import java.io.Serializable;

/**
 * A score update of the live game.
 */
public class GameScore implements Serializable {
    private String homeTeamScore;
    private String awayTeamScore;
    private String gameStatusText;

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getGameStatusText() {
        return gameStatusText;
    }

    /**
     * Only the status text can be changed after parsing.
     */
    public void setGameStatusText(String gameStatusText) {
        this.gameStatusText = gameStatusText;
    }
}
