/*
 * Callbacks of a single card request: the card, a failure, and an optional trace id.
 */
package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.CardResponse;

public interface CardResponseNotifier {
    void onCardResponseSuccess(CardResponse response);

    void onCardResponseFailure();

    default void onTraceMessageId(String traceMessageId) {
    }
}
