/*
 * Result as a parsed JSON object, or a failure message.
 */
package com.alnovex.initv2.holder;

import org.json.JSONObject;

public interface NotificationCatNotifier {
    void onSuccess(JSONObject response);

    void onFailure(String message);
}
