/*
 * Binds the vst_sub_view_nba_game_details_all_stats layout, a LinearLayout root holding a Compose
 * box score view, a tab layout and a ViewPager2. bind looks up the three children by id in that
 * order and reuses the root itself as content. It either returns a fully populated binding or
 * throws, naming the first missing id. The inflate overloads only inflate the layout and then
 * defer to bind.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFramework.ui.widgets.CustomTabLayout;

public final class VstSubViewNbaGameDetailsAllStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView boxScoreCompose;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private VstSubViewNbaGameDetailsAllStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView boxScoreCompose, @NonNull LinearLayout content,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.boxScoreCompose = boxScoreCompose;
    this.content = content;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstSubViewNbaGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstSubViewNbaGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so parent must be
    // non-null whenever it is true.
    View root = inflater.inflate(R.layout.vst_sub_view_nba_game_details_all_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstSubViewNbaGameDetailsAllStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.box_score_compose;
      ComposeView boxScoreCompose = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreCompose == null) {
        break missingId;
      }

      // content is the root view itself, so it needs no lookup or null check and never causes a
      // missing-id failure. It and rootView refer to the same object.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new VstSubViewNbaGameDetailsAllStatsBinding((LinearLayout) rootView, boxScoreCompose,
          content, tabLayout, viewpager);
    }
    // id still holds the failed lookup's id, so the message names that view. For example, it holds
    // R.id.tab_layout when box_score_compose was found but tab_layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
