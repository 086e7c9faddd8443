/*
 * Set the endpoint and the listener before connect: the base class subscribes to endPoint when the
 * server confirms the connection, then passes each message body here.
 */
package com.alnovex.emvenue.websocket;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The live stats topic of the game: each message is a GameStats.
 */
public class EmkitLiveStatsSocket extends EmkitStompSocket {
    private LiveStatsListener statsListener;

    public EmkitLiveStatsSocket(Context context) {
        super(context);
    }

    public EmkitLiveStatsSocket setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public EmkitLiveStatsSocket setStatsListener(LiveStatsListener statsListener) {
        this.statsListener = statsListener;
        return this;
    }

    @Override
    protected void onMessage(String body) {
        // With no listener, updates are dropped; each body is parsed with a new Gson.
        if (statsListener != null)
            statsListener.onStatsUpdate(new Gson().fromJson(body, GameStats.class));
    }
}
