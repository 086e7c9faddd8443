/*
 * Builds a vertical list of text lines from the intent extras in the fixed order header, desc,
 * date, enddate, place, skipping any that are missing or empty; only the header gets larger text.
 */
package com.alnovex.emvenue.tickets;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ticket shop page of an event: its title ("header"), venue ("desc"), dates and address.
 */
public class EmVenueBaseTicketActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // With no extras at all, an empty Bundle is used, so the loop shows a blank padded page
        // instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        for (String key : new String[]{"header", "desc", "date", "enddate", "place"}) {
            String text = extras.getString(key);
            if (text != null && !text.isEmpty()) {
                TextView textView = new TextView(this);
                textView.setText(text);
                // setTextSize takes sp: 20 for the header, 15 for the rest.
                textView.setTextSize(key.equals("header") ? 20 : 15);
                layout.addView(textView);
            }
        }
        setContentView(layout);
    }
}
