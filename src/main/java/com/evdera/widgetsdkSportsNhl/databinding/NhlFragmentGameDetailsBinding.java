/*
 * Wraps the views of the game-details fragment layout in typed fields. inflate turns the layout
 * resource into a view tree and hands it to bind, which looks up each required child by id and
 * builds the holder. The nested details view is bound in turn by
 * NhlSubViewGameDetailsAllStatsBinding.bind, so its tab layout and pager must also be present. The
 * root must be a ConstraintLayout, because bind casts it.
 */
package com.evdera.widgetsdkSportsNhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.widgetsdkSportsNhl.R;

public final class NhlFragmentGameDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView boxScoreContainer;

  @NonNull
  public final NhlSubViewGameDetailsAllStatsBinding details;

  @NonNull
  public final ComposeView preGameContainer;

  @NonNull
  public final ComposeView progressContainer;

  @NonNull
  public final ComposeView toolbarContainer;

  private NhlFragmentGameDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView boxScoreContainer, @NonNull NhlSubViewGameDetailsAllStatsBinding details,
      @NonNull ComposeView preGameContainer, @NonNull ComposeView progressContainer,
      @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.boxScoreContainer = boxScoreContainer;
    this.details = details;
    this.preGameContainer = preGameContainer;
    this.progressContainer = progressContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NhlFragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlFragmentGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately lets the parent supply layout parameters
    // while the caller decides on attachment. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.nhl_fragment_game_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlFragmentGameDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view ends up at the exception below with its id.
    int id;
    missingId: {
      // id always holds the id of the last lookup tried, so after a break it names the child that
      // was not found.
      id = R.id.box_score_container;
      ComposeView boxScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreContainer == null) {
        break missingId;
      }

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // Binding the nested view here means a missing tab layout or pager inside it throws from the
      // nested bind, naming its own id, before the later lookups run.
      NhlSubViewGameDetailsAllStatsBinding binding_details = NhlSubViewGameDetailsAllStatsBinding.bind(details);

      id = R.id.pre_game_container;
      ComposeView preGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (preGameContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ComposeView progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException rather than the
      // missing-view error.
      return new NhlFragmentGameDetailsBinding((ConstraintLayout) rootView, boxScoreContainer,
          binding_details, preGameContainer, progressContainer, toolbarContainer);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
