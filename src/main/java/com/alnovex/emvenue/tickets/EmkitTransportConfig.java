package com.alnovex.emvenue.tickets;

import com.alnovex.emvenue.model.EmvenueVenue;
import com.alnovex.emvenue.model.TransportService;

import java.io.Serializable;
import java.util.List;

/**
 * An event's rideshare or navigation settings: the services offered and where they take the user.
 */
public class EmkitTransportConfig implements Serializable {
    private List<TransportService> transportServices;
    private EmvenueVenue destinationAddress;

    public List<TransportService> getTransportServices() {
        return transportServices;
    }

    public EmvenueVenue getDestinationAddress() {
        return destinationAddress;
    }
}
