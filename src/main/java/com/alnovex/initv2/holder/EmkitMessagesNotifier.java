/*
 * Message list result: the raw response string, or no data.
 */
package com.alnovex.initv2.holder;


public interface EmkitMessagesNotifier {
    void onEmkitMessagesListSuccess(String response);

    void onEmkitMessagesListFailure();
}
