/*
 * onCreate builds a bare list screen and asks VenueAPIService for the events, with this activity
 * as the listener. On success the adapter's contents are replaced with one two-line string per
 * event; a failure leaves the list unchanged, so it stays empty on the first load.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.utils.VenueAPIService;

import java.util.ArrayList;
import java.util.List;

/**
 * The venue's events, one line each: title and start.
 */
public class EmkitCombinedEvents extends Activity implements GetEventsListNotifier {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // A fresh mutable ArrayList lets clear and addAll work; an adapter over a fixed-size list
        // would throw on them.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        setContentView(listView);
        // The adapter is created before the request because the callback writes into it.
        new VenueAPIService(this).getEventsList(this);
    }

    @Override
    public void onEventsListSuccess(EmvenueEventList emvenueListResponse) {
        List<String> lines = new ArrayList<>();
        // A null event list counts as no events, and the adapter is still cleared.
        if (emvenueListResponse.getEventList() != null) {
            // A null title or date shows as the text null, because string concatenation writes it
            // that way.
            for (EmvenueEvents event : emvenueListResponse.getEventList())
                lines.add(event.getEventTitle() + "\n" + event.getEventStartDate());
        }
        adapter.clear();
        adapter.addAll(lines);
    }

    @Override
    public void onEventsListFailure() {
    }
}
