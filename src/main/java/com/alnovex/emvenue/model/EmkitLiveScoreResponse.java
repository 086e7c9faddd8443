package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * The game of the live score: whether it is on and the socket topic its score is sent to.
 */
public class EmkitLiveScoreResponse implements Serializable {
    private boolean success;
    private String messageQueueTopicPath;

    public boolean getSuccess() {
        return success;
    }

    public String getMessageQueueTopicPath() {
        return messageQueueTopicPath;
    }
}
