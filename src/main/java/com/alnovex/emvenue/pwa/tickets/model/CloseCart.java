package com.alnovex.emvenue.pwa.tickets.model;

/**
 * Posted on the event bus when a payment went through, so the open cart screen closes.
 */
public class CloseCart {
    private boolean closeCart;

    public boolean isCloseCart() {
        return closeCart;
    }

    public void setCloseCart(boolean closeCart) {
        this.closeCart = closeCart;
    }
}
