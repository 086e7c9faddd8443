/*
 * Callbacks of a card list request: the list, a failure, and an optional trace id.
 */
package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.Cards;

public interface CardListNotifier {
    void onCardListSuccess(Cards cards);

    void onCardListFailure();

    default void onTraceMessageId(String traceMessageId) {
    }
}
