/*
 * Binds the views of the core_airship_live_update_big layout to typed fields: a button container,
 * an image, a name and a score for each of two teams, and a vstStatus text. Callers either inflate
 * the layout through an inflate overload, which hands the new root to bind, or call bind on a view
 * they already hold. bind finds every field before the private constructor runs, so a returned
 * instance never holds a null view, and a missing view ends in a NullPointerException instead.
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

public final class CoreAirshipLiveUpdateBigBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to LinearLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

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

  private CoreAirshipLiveUpdateBigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ImageView team1Image,
      @NonNull TextView team1Name, @NonNull TextView team1Score, @NonNull ImageView team2Image,
      @NonNull TextView team2Name, @NonNull TextView team2Score, @NonNull TextView vstStatus) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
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
  public static CoreAirshipLiveUpdateBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreAirshipLiveUpdateBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so inflate returns the layout root rather than the parent, and bind then always
    // wraps that root.
    View root = inflater.inflate(R.layout.core_airship_live_update_big, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreAirshipLiveUpdateBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the resource id in id before the lookup, so a break leaves id naming the
    // first view not found in this order, button_container first and vst_status last, and the
    // later lookups never run.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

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

      return new CoreAirshipLiveUpdateBigBinding((LinearLayout) rootView, buttonContainer,
          team1Image, team1Name, team1Score, team2Image, team2Name, team2Score, vstStatus);
    }
    // The message reads like "Missing required view with ID: com.evdera.sportscore:id/vst_status".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
