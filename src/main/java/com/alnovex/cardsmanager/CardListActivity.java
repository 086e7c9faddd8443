/*
 * Shows the user's cards in a list. onCreate builds the list over a shared ArrayList and asks the
 * card service for the SDK user's cards. onCardListSuccess refills that same list and tells the
 * adaptor to redraw, and a tap hands the tapped card to EmkitCardsMaster.openCard.
 */
package com.alnovex.cardsmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alnovex.cardsmanager.adaptors.CardlistviewAdaptor;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;
import com.alnovex.initv2.utility.InitV2Utility;

import java.util.ArrayList;

/**
 * The user's cards; a tap opens the card's page.
 */
public class CardListActivity extends Activity implements CardListNotifier {
    /**
     * Shared by the adaptor and the tap handler, so it is only cleared and refilled, never
     * replaced.
     */
    private final ArrayList<CardResponse> cards = new ArrayList<>();
    private CardlistviewAdaptor adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adaptor = new CardlistviewAdaptor(this, cards);
        listView.setAdapter(adaptor);
        // A card without a URL does nothing on tap, because openCard skips it.
        listView.setOnItemClickListener((parent, view, position, id) -> EmkitCardsMaster.openCard(this, cards.get(position)));
        setContentView(listView);
        new EmCardApiService(this).getCardList(InitV2Utility.getInstance(this).getEmp2UserId(), this);
    }

    @Override
    public void onCardListSuccess(Cards response) {
        // Clearing first means a null answer or a null card list leaves the list empty rather than
        // showing old cards.
        cards.clear();
        if (response != null && response.getCards() != null)
            cards.addAll(response.getCards());
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onCardListFailure() {
    }
}
