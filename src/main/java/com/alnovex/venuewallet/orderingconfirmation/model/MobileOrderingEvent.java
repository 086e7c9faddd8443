package com.alnovex.venuewallet.orderingconfirmation.model;

/**
 * Posted on the default EventBus when a mobile order is confirmed; the venue module then shows the
 * order's vendor details.
 */
public class MobileOrderingEvent {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
