/*
 * Callback for schedule information: a list of schedule entries on success, nothing on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueScheduleInformation;

import java.util.ArrayList;

public interface EmvenueScheduleInfoNotifier {
    void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> emvenueScheduleInformation);

    void EmvenueScheduleInfoFailure();
}
