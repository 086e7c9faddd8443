/*
 * Binds the vst_fragment_team layout under a LinearLayout root, exposing a CustomTabLayout, a
 * ComposeView and a ViewPager2. Both inflate overloads end in bind. bind resolves the three
 * children by id in order and builds the instance only when none is missing.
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

public final class VstFragmentTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final ViewPager2 viewpager;

  private VstFragmentTeamBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTabLayout tabLayout, @NonNull ComposeView toolbarCompose,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbarCompose = toolbarCompose;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root bind needs, while the parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.vst_fragment_team, parent, false);
    // attachToParent true requires a non-null parent, as the view is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentTeamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is tab_layout, toolbar_compose, viewpager; if toolbar_compose and viewpager are both
    // absent, id holds R.id.toolbar_compose and only that is named.
    missingId: {
      id = R.id.tab_layout;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, else ClassCastException.
      return new VstFragmentTeamBinding((LinearLayout) rootView, tabLayout, toolbarCompose,
          viewpager);
    }
    // The reported name is in package:type/entry form, ending in id/ plus the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
