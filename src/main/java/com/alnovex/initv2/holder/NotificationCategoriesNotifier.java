/*
 * Delivers the category list or a failure message; trace ids are ignored unless an implementer
 * overrides the default.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.NotificationCategoryObject;
import java.util.List;

public interface NotificationCategoriesNotifier {
    void onSuccess(List<NotificationCategoryObject> categories);

    void onFailure(String message);

    default void onTraceMessageId(String traceMessageId) {
    }
}
