package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * One way of getting to the event (a rideshare or navigation app) with its links.
 */
public class TransportService implements Serializable {
    private String serviceType;
    private String serviceTypeId;
    private String serviceTypeImageUrl;
    private String deepLink;
    private String androidWebUrl;

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getServiceTypeImageUrl() {
        return serviceTypeImageUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAndroidWebUrl() {
        return androidWebUrl;
    }

    /**
     * The service type id as a number, as the transport list compares it; -1 when it has none.
     */
    public int getService_type_id() {
        return serviceTypeId == null || serviceTypeId.isEmpty() ? -1 : Integer.parseInt(serviceTypeId.trim());
    }
}
