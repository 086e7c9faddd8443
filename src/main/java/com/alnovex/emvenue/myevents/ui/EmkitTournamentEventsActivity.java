/*
 * Shows one event as plain text. onCreate puts a padded TextView on screen and passes the intent's
 * emExternalEventID extra and the value 1 to VenueAPIService; the success callback then writes the
 * title, start and end dates, and venue name into the view. A failure leaves the view blank.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.utils.VenueAPIService;

/**
 * The event with the external id "emExternalEventID": its title, dates and venue.
 */
public class EmkitTournamentEventsActivity extends Activity implements GetEventByQueryNotifier {
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        // Converts 16 dp to pixels: on a density 2.0 screen, 16 * 2.0 gives 32 px, and the cast
        // drops any fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        setContentView(textView);
        new VenueAPIService(this).getEventBasedOnExternalEventId(getIntent().getStringExtra("emExternalEventID"), 1, this);
    }

    @Override
    public void onSuccess(EmvenueEvents event) {
        // A null title becomes empty text, but StringBuilder appends null dates as the text null.
        StringBuilder text = new StringBuilder(event.getEventTitle() == null ? "" : event.getEventTitle());
        text.append('\n').append(event.getEventStartDate()).append(" - ").append(event.getEventEndDate());
        if (event.getVenue() != null)
            text.append('\n').append(event.getVenue().getVenueName());
        textView.setText(text);
    }

    @Override
    public void onFailure() {
    }
}
