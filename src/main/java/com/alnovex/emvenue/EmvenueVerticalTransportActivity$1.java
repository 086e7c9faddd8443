/*
 * Handles a tap in the transport list of EmvenueVerticalTransportActivity by reading the tapped
 * service's type id and opening the matching deep link on the activity. When the activity's from
 * field equals "ride", the two ride service types are checked; for any other value only the
 * navigation type is checked. A tap on a service that matches none of these does nothing.
 */
package com.alnovex.emvenue;

import android.view.View;
import android.widget.AdapterView;

class EmvenueVerticalTransportActivity$1 implements AdapterView.OnItemClickListener {

     final EmvenueVerticalTransportActivity this$0;

     EmvenueVerticalTransportActivity$1(EmvenueVerticalTransportActivity activity) {
         this$0 = activity;
     }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (this$0.from.equals("ride")) {
            if (EmvenueVerticalTransportActivity.EmkitTransportType.Uber.getValue() == this$0.transportServices.get(position).getService_type_id()) {
                this$0.initUberDeeplinkForRide();
            } else if (EmvenueVerticalTransportActivity.EmkitTransportType.Lyft.getValue() == this$0.transportServices.get(position).getService_type_id()) {
                this$0.initLyftDeeplinkForRide();
            }
        } else {
            if (EmvenueVerticalTransportActivity.EmkitTransportType.waze.getValue() == this$0.transportServices.get(position).getService_type_id()) {
                this$0.initWazeDeeplinkForNavigation();
            }
        }
    }
}
