package com.alnovex.emvenue.websocket;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A stats update of the live game: the stats as sent on the topic.
 */
public class GameStats implements Serializable {
    private JsonObject stats;

    public JsonObject getStats() {
        return stats;
    }
}
