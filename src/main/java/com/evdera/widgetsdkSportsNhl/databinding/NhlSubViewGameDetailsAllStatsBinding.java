/*
 * Holds typed references to the all-stats sub layout: a LinearLayout root holding a
 * CustomTabLayout and a ViewPager2. inflate builds the view tree from the layout resource and
 * passes it to bind. bind finds the two children by id and throws, naming the first one missing.
 * The same root view fills both rootView and content.
 */
package com.evdera.widgetsdkSportsNhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evdera.widgetsdkSportsNhl.R;
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomTabLayout;

public final class NhlSubViewGameDetailsAllStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private NhlSubViewGameDetailsAllStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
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
  public static NhlSubViewGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NhlSubViewGameDetailsAllStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the parent's layout parameters
    // still apply. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nhl_sub_view_game_details_all_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NhlSubViewGameDetailsAllStatsBinding bind(@NonNull View rootView) {
    // Any missing child view ends up at the exception below with its id.
    int id;
    missingId: {
      // content is the root itself, so no lookup can fail for it. A root of any other type throws
      // ClassCastException here instead of the missing-view error.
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

      return new NhlSubViewGameDetailsAllStatsBinding((LinearLayout) rootView, content, tabLayout,
          viewpager);
    }
    // tab_layout is looked up before viewpager, so if both are absent the message names
    // tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
