/*
 * Looks a card up by id and opens its link. getCardIDDetails sends the card id and user id to the
 * card service and, on success, passes the answer to openCard, which starts a view intent for the
 * card's URL; a failed lookup does nothing.
 */
package com.alnovex.cardsmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;

import java.util.HashMap;

/**
 * Front of the cards module: looks a card up by id for the user and opens the card's page.
 */
public class EmkitCardsMaster {
    private static EmkitCardsMaster instance;
    private final Context context;

    private EmkitCardsMaster(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: the context of the first call is kept, and any context passed on a later
     * call is ignored.
     */
    public static EmkitCardsMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitCardsMaster(context);
        }
        return instance;
    }

    public void getCardIDDetails(String cardId, String userId) {
        HashMap<String, String> request = new HashMap<>();
        request.put("card_id", cardId);
        request.put("eMpUserId", userId);
        new EmCardApiService(context).getCardDetails(request, new CardResponseNotifier() {
            @Override
            public void onCardResponseSuccess(CardResponse response) {
                openCard(context, response);
            }

            @Override
            public void onCardResponseFailure() {
            }
        });
    }

    /**
     * Opens the card's page, if it has one.
     */
    static void openCard(Context context, CardResponse card) {
        if (card != null && !TextUtils.isEmpty(card.cardUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(card.cardUrl));
            // NEW_TASK lets the intent start from a context that is not an activity, such as the
            // one the singleton keeps.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
