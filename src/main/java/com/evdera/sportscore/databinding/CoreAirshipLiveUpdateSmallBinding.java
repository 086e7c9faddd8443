/*
 * Binds the core_airship_live_update_small layout: an image, a name and a score view for each of
 * two teams plus a vstStatus text, with no button container. inflate builds the layout and passes
 * its root to bind, and bind can also be used on a root inflated elsewhere. All seven child views
 * must be found, because bind checks each for null and throws before constructing, so the public
 * fields are never null on a returned instance.
 */
package com.evdera.sportscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.sportscore.R;

public final class CoreAirshipLiveUpdateSmallBinding implements ViewBinding {
  /**
   * Layout root, also what getRoot returns; bind casts it to LinearLayout, so a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final TextView team1Score;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Name;

  @NonNull
  public final TextView team2Score;

  @NonNull
  public final TextView vstStatus;

  private CoreAirshipLiveUpdateSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView team1Image, @NonNull TextView team1Name, @NonNull TextView team1Score,
      @NonNull ImageView team2Image, @NonNull TextView team2Name, @NonNull TextView team2Score,
      @NonNull TextView vstStatus) {
    this.rootView = rootView;
    this.team1Image = team1Image;
    this.team1Name = team1Name;
    this.team1Score = team1Score;
    this.team2Image = team2Image;
    this.team2Name = team2Name;
    this.team2Score = team2Score;
    this.vstStatus = vstStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; with true the inflater
    // would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.core_airship_live_update_small, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With team_1_image found but team_1_name absent, the break leaves id holding team_1_name, so
    // the message names that view and none of the later lookups run.
    missingId: {
      id = R.id.team_1_image;
      ImageView team1Image = ViewBindings.findChildViewById(rootView, id);
      if (team1Image == null) {
        break missingId;
      }

      id = R.id.team_1_name;
      TextView team1Name = ViewBindings.findChildViewById(rootView, id);
      if (team1Name == null) {
        break missingId;
      }

      id = R.id.team_1_score;
      TextView team1Score = ViewBindings.findChildViewById(rootView, id);
      if (team1Score == null) {
        break missingId;
      }

      id = R.id.team_2_image;
      ImageView team2Image = ViewBindings.findChildViewById(rootView, id);
      if (team2Image == null) {
        break missingId;
      }

      id = R.id.team_2_name;
      TextView team2Name = ViewBindings.findChildViewById(rootView, id);
      if (team2Name == null) {
        break missingId;
      }

      id = R.id.team_2_score;
      TextView team2Score = ViewBindings.findChildViewById(rootView, id);
      if (team2Score == null) {
        break missingId;
      }

      id = R.id.vst_status;
      TextView vstStatus = ViewBindings.findChildViewById(rootView, id);
      if (vstStatus == null) {
        break missingId;
      }

      return new CoreAirshipLiveUpdateSmallBinding((LinearLayout) rootView, team1Image, team1Name,
          team1Score, team2Image, team2Name, team2Score, vstStatus);
    }
    // The message reads like "Missing required view with ID: com.evdera.sportscore:id/team_1_name".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
