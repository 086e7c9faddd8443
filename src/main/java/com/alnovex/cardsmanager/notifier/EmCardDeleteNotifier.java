/*
 * Callbacks of deleting a card, with an optional trace id.
 */
package com.alnovex.cardsmanager.notifier;



public interface EmCardDeleteNotifier {
    void onCardDeleteSuccess();

    void onCardDeleteFailures();

    default void onTraceMessageId(String traceMessageId) {
    }
}
