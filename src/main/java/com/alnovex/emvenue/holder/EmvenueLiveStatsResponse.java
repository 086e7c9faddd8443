package com.alnovex.emvenue.holder;

import java.io.Serializable;

/**
 * The game of the live stats: whether it is on and the socket topic its stats are sent to.
 */
public class EmvenueLiveStatsResponse implements Serializable {
    private boolean success;
    private String liveStatsMessageTopic;

    public boolean isSuccess() {
        return success;
    }

    public String getLiveStatsMessageTopic() {
        return liveStatsMessageTopic;
    }
}
