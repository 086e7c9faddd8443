package com.alnovex.emvenue;

import android.app.Activity;
import android.os.Bundle;

import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.utils.EmvenueTransportMemberView;

import java.util.ArrayList;

/**
 * The "getting here" sheet of an event: the transport options of the extra "Transport"
 * (TransportOptions, RideshareOptions or NavigateOptions) for the event "EventIdExtraArgument",
 * knowing the places the user was sighted in ("sighted_places").
 */
public class EmvenueTransportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmvenueTransportMemberView memberView = new EmvenueTransportMemberView(this, null);
        setContentView(memberView);
        memberView.setCancelNotifier(this::finish);
        ArrayList<EmvenueSightedPlaces> sightedPlaces = getIntent().getParcelableArrayListExtra("sighted_places");
        memberView.updateMemberView(this, getIntent().getStringExtra("EventIdExtraArgument"),
                getIntent().getStringExtra("Transport"), sightedPlaces);
    }
}
