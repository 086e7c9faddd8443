/*
 * Runs a live search for the owner activity. Each non-empty text change hides the map and filters
 * the owner's posts by a case-insensitive substring of the typed text, then shows the matches in
 * the recycler list. Clearing the text, or typing something that matches none of a non-empty post
 * list, restores the map view and its buttons.
 */
package com.alnovex.mapsmanager.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final FindAPlayerActivity owner;

    SearchTextWatcher(FindAPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {

            owner.mapView.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.top_layout.setVisibility(View.VISIBLE);
            owner.emkit_btn_outdoor_refocus.setVisibility(View.GONE);

            // The three lists are parallel, so index i in each describes the same post. For that
            // reason they are cleared and filled together.
            if (owner.playerstitles != null) {
                owner.playerstitles.clear();
                owner.playersids.clear();
                owner.playerImages.clear();
            }

            if (owner.posts != null && owner.posts.size() > 0) {
                for (int i = 0; i < owner.posts.size(); i++) {
                    // Matching is case-insensitive containment, so typing "WOO" matches a title
                    // "Woodward".
                    if (owner.posts.get(i).getEntityTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                        owner.playerstitles.add(owner.posts.get(i).getEntityTitle());
                        owner.playersids.add(owner.posts.get(i).getExternalEntityId());
                        owner.playerImages.add(owner.posts.get(i).getEntityImageThumbnailUrl());
                    }
                }

                if (owner.playerstitles != null && owner.playerstitles.size() > 0) {
                    // A new adapter is built over the refreshed lists on every keystroke that has
                    // matches.
                    owner.playersRecyclerAdapter = owner.new PlayersRecyclerAdapter(owner, owner.playerstitles, owner.playersids, owner.playerImages);
                    owner.recyclerView.setAdapter(owner.playersRecyclerAdapter);

                } else {
                    // With no match, the view falls back to exactly the same state as for empty
                    // text.
                    owner.mapView.setVisibility(View.VISIBLE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.top_layout.setVisibility(View.GONE);
                    owner.follow_imageView.setVisibility(View.VISIBLE);
                    owner.emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);
                }
            }

        } else {
            owner.mapView.setVisibility(View.VISIBLE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.top_layout.setVisibility(View.GONE);
            owner.follow_imageView.setVisibility(View.VISIBLE);
            owner.emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
