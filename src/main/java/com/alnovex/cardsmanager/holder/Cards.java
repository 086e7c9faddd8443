/*
 * Wraps the user's card list; getCards returns the field as is, which is null when it was never
 * set.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's cards.
 */
public class Cards implements Serializable {
    private ArrayList<CardResponse> cards;

    public ArrayList<CardResponse> getCards() {
        return cards;
    }
}
