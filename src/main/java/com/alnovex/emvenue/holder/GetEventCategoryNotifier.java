/*
 * Callback for event categories: the list of categories on success, nothing on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventCategory;

import java.util.ArrayList;

public interface GetEventCategoryNotifier {
    void onEventCategorySuccess(ArrayList<EmvenueEventCategory> categories);

    void onEventCategoryFailure();
}
