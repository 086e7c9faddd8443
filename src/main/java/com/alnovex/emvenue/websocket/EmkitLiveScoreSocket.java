/*
 * Set the endpoint and the listener before connect: the base class subscribes to endPoint when the
 * server confirms the connection, then passes each message body here.
 */
package com.alnovex.emvenue.websocket;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The live score topic of the game: each message is a GameScore.
 */
public class EmkitLiveScoreSocket extends EmkitStompSocket {
    private LiveScoreListener scoreListener;

    public EmkitLiveScoreSocket(Context context) {
        super(context);
    }

    public EmkitLiveScoreSocket setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public EmkitLiveScoreSocket setScoreListener(LiveScoreListener scoreListener) {
        this.scoreListener = scoreListener;
        return this;
    }

    @Override
    protected void onMessage(String body) {
        // With no listener, updates are dropped; each body is parsed with a new Gson.
        if (scoreListener != null)
            scoreListener.onScoreUpdate(new Gson().fromJson(body, GameScore.class));
    }
}
