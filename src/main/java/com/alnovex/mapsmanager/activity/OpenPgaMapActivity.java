/*
 * Shows the map screen for the location whose id is stored as an integer resource. It builds a
 * bare frame as the content view and puts a VzMapFragment into it, passing the integer as a
 * string.
 */
package com.alnovex.mapsmanager.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.VzMapFragment;

/**
 * The outdoor map of an event ("emExternalEventID"): the map of the app's location.
 */
public class OpenPgaMapActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        // Only on first creation: after a restore the fragment manager brings back the existing
        // fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.custom, VzMapFragment.newInstance(String.valueOf(getResources().getInteger(R.integer.emkit_location_id))))
                    .commit();
        }
    }
}
