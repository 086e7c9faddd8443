/*
 * One event from the ticket event list call, filled by Gson by field name: title and dates as
 * unparsed strings, three external ids, the venue, and nested wallet, ticketing and transport
 * settings. Any section absent from the JSON stays null, so callers must null-check
 * ticketMasterConfig and then buyTicketsAccountManagerConfig at each step. The nested classes are
 * static, so Gson can create them without an outer instance.
 */
package com.alnovex.emvenue.tickets;

import com.alnovex.emvenue.model.EmvenueVenue;

import java.io.Serializable;

/**
 * One event with its ids at the ticketing providers, its ticketing, wallet and transport settings.
 */
public class EmvenueTicketEvents implements Serializable {
    private String eventTitle;
    private String eventStartDate;
    private String eventEndDate;
    private String externalEventId1;
    private String externalEventId2;
    private String externalEventId3;
    private EmvenueVenue venue;
    /**
     * Null when the event's JSON has no promotion.
     */
    private WalletConfig walletConfig;
    private TicketMasterConfig ticketMasterConfig;
    private EmkitTransportConfig transportRideshareConfig;
    private EmkitTransportConfig transportNavigationTrafficConfig;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getExternalEventId1() {
        return externalEventId1;
    }

    public String getExternalEventId2() {
        return externalEventId2;
    }

    public String getExternalEventId3() {
        return externalEventId3;
    }

    public EmvenueVenue getVenue() {
        return venue;
    }

    public WalletConfig getWalletConfig() {
        return walletConfig;
    }

    public TicketMasterConfig getTicketMasterConfig() {
        return ticketMasterConfig;
    }

    public EmkitTransportConfig getTransportRideshareConfig() {
        return transportRideshareConfig;
    }

    public EmkitTransportConfig getTransportNavigationTrafficConfig() {
        return transportNavigationTrafficConfig;
    }

    /**
     * The promotion shown when paying for this event.
     */
    public static class WalletConfig implements Serializable {
        /**
         * These snake_case field names match the JSON keys directly, because Gson's default naming
         * keeps names as they are; the percentage is a string, not a number.
         */
        private String discount_card_type;
        private String discount_percentage;
        private String copy_text;

        public String getDiscount_card_type() {
            return discount_card_type;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }

        public String getCopy_text() {
            return copy_text;
        }
    }

    /**
     * A wrapper level only: its one field holds the account manager settings.
     */
    public static class TicketMasterConfig implements Serializable {
        private BuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig;

        public BuyTicketsAccountManagerConfig getBuyTicketsAccountManagerConfig() {
            return buyTicketsAccountManagerConfig;
        }
    }

    public static class BuyTicketsAccountManagerConfig implements Serializable {
        /**
         * Named in snake_case like the JSON keys; renaming the field would stop Gson from filling
         * it.
         */
        private String client_id;
        private String dsn;
        private String socialShareText;

        public String getClient_id() {
            return client_id;
        }

        public String getDsn() {
            return dsn;
        }

        public String getSocialShareText() {
            return socialShareText;
        }
    }
}
