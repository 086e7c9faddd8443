package com.alnovex.emvenue.myevents.model;

import com.alnovex.emvenue.model.EmvenueEvents;

/**
 * An event entry of the events list, with the line shown under it.
 */
public class Ski_EntryItem implements Item {
    public final EmvenueEvents event;
    public final String subtitle;

    public Ski_EntryItem(EmvenueEvents event, String subtitle) {
        this.event = event;
        this.subtitle = subtitle;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
