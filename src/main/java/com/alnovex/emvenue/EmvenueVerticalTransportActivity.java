/*
 * Parses an EmkitTransportConfig from the intent's JSON and lists each transport service's type in
 * a plain ListView. It keeps the destination's GPS latitude and longitude as strings. The three
 * init methods build a deep-link URI from those coordinates and start a view intent for it. They
 * read fields set in onCreate, so they must run after it.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnovex.emvenue.model.TransportService;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The rideshare ("from" = "ride") or navigation list of an event's transport settings, given as
 * the JSON extra "jsonvalue"; a tap opens the service's app or web page towards the venue.
 * (No anonymous classes here: the click listener is the class EmvenueVerticalTransportActivity$1.)
 */
public class EmvenueVerticalTransportActivity extends Activity {

    /**
     * Each constant carries a fixed int code, 101, 102 or 103, returned by getValue.
     */
    public enum EmkitTransportType {
        Uber(101),
        Lyft(102),
        waze(103);

        private final int value;

        EmkitTransportType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Package-private, like transportServices, so other classes in this package can read it.
     */
    String from = "";
    List<TransportService> transportServices = new ArrayList<>();
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra keeps the empty default.
        if (getIntent().getStringExtra("from") != null)
            from = getIntent().getStringExtra("from");
        // Gson returns null for a null or empty JSON string, so the null check below covers a
        // missing extra; malformed JSON throws instead.
        EmkitTransportConfig config = new Gson().fromJson(getIntent().getStringExtra("jsonvalue"), EmkitTransportConfig.class);
        if (config != null) {
            if (config.getTransportServices() != null)
                transportServices = config.getTransportServices();
            if (config.getDestinationAddress() != null) {
                latitude = config.getDestinationAddress().getGpsLatitude();
                longitude = config.getDestinationAddress().getGpsLongitude();
            }
        }
        // Row i of the list shows transportServices.get(i), so a clicked position indexes straight
        // into transportServices.
        List<String> names = new ArrayList<>();
        for (TransportService service : transportServices)
            names.add(service.getServiceType());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new EmvenueVerticalTransportActivity$1(this));
        setContentView(listView);
    }

    private void open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Coordinates are concatenated as given. For example, latitude 40.75 and longitude -73.99 give
     * &dropoff[latitude]=40.75&dropoff[longitude]=-73.99.
     */
    void initUberDeeplinkForRide() {
        open("uber://?client_id=" + getString(R.string.emvenue_uber_clientid) + "&action=setPickup"
                + "&dropoff[latitude]=" + latitude + "&dropoff[longitude]=" + longitude);
    }

    void initLyftDeeplinkForRide() {
        open("lyft://ridetype?id=lyft&destination[latitude]=" + latitude + "&destination[longitude]=" + longitude);
    }

    void initWazeDeeplinkForNavigation() {
        // The ll parameter takes latitude first, then longitude, separated by a comma.
        open("waze://?ll=" + latitude + "," + longitude + "&navigate=yes");
    }
}
