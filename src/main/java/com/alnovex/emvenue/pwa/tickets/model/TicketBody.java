package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/**
 * The ticket purchase last sent to the web checkout, kept to resume it.
 */
public class TicketBody implements Serializable {
}
