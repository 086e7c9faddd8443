/*
 * Toggles the owner activity's follow filter between off (followpos 0) and on (1), swapping the
 * favorite icon and rebuilding the map on each change.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

import com.alnovex.mapsmanager.R;

class FollowClickListener implements View.OnClickListener {
    final FindAPlayerActivity owner;

    FollowClickListener(FindAPlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Turning on needs a non-empty favList or gigyafavList; with both empty, the click changes
        // nothing. Turning off is always allowed.
        if (owner.followpos == 0) {
            if (owner.favList != null && owner.favList.size() > 0) {
                owner.followpos = 1;
                owner.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_on);
                owner.buildingMap();
            } else if (owner.gigyafavList != null && owner.gigyafavList.size() > 0) {
                owner.followpos = 1;
                owner.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_on);
                owner.buildingMap();
            }
        } else {
            owner.followpos = 0;
            owner.follow_imageView.setImageResource(R.drawable.emkit_map_favorite_off);
            owner.buildingMap();
        }
    }
}
