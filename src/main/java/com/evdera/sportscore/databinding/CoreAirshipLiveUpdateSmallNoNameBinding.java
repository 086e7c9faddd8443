/*
 * Binds the core_airship_live_update_small_no_name layout: an image and a score for each of two
 * teams plus a vstStatus text, with no name views and no button container. The inflate overloads
 * inflate the layout and hand its root to bind; bind alone wraps a root that already exists. Each
 * of the five child views is checked for null before the private constructor runs, so a returned
 * instance has every field set.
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

public final class CoreAirshipLiveUpdateSmallNoNameBinding implements ViewBinding {
  /**
   * Layout root; bind casts it to LinearLayout, so another root type throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Score;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Score;

  @NonNull
  public final TextView vstStatus;

  private CoreAirshipLiveUpdateSmallNoNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView team1Image, @NonNull TextView team1Score, @NonNull ImageView team2Image,
      @NonNull TextView team2Score, @NonNull TextView vstStatus) {
    this.rootView = rootView;
    this.team1Image = team1Image;
    this.team1Score = team1Score;
    this.team2Image = team2Image;
    this.team2Score = team2Score;
    this.vstStatus = vstStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallNoNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is detached and lacks parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallNoNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.core_airship_live_update_small_no_name, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreAirshipLiveUpdateSmallNoNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the first missing view;
    // with team_2_image absent, the message names team_2_image and the last two lookups are
    // skipped.
    missingId: {
      id = R.id.team_1_image;
      ImageView team1Image = ViewBindings.findChildViewById(rootView, id);
      if (team1Image == null) {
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

      return new CoreAirshipLiveUpdateSmallNoNameBinding((LinearLayout) rootView, team1Image,
          team1Score, team2Image, team2Score, vstStatus);
    }
    // The message reads like "Missing required view with ID: com.evdera.sportscore:id/vst_status".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
