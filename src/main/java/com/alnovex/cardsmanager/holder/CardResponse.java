package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

/**
 * A card of the user: its id, name, images and link.
 */
public class CardResponse implements Serializable {
    public String cardId;
    public String cardName;
    public String cardThumbnailImage;
    public String cardImage;
    public String cardUrl;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }
}
