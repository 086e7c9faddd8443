/*
 * Wraps the activity_vst_more_menu layout so callers reach its FrameLayout root, a NavigationView,
 * a DrawerLayout and a ComposeView through typed fields instead of id lookups. Both inflate
 * overloads produce the layout root and pass it to bind. bind resolves each child by id in a fixed
 * order and builds the instance through the private constructor. bind can also be called directly
 * on a view inflated elsewhere, and every field is set once there.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lanmefen.vzsportsframework.R;

public final class ActivityVstMoreMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavigationView drawerMoreView;

  @NonNull
  public final DrawerLayout menuDrawer;

  @NonNull
  public final ComposeView moreCompose;

  private ActivityVstMoreMenuBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationView drawerMoreView, @NonNull DrawerLayout menuDrawer,
      @NonNull ComposeView moreCompose) {
    this.rootView = rootView;
    this.drawerMoreView = drawerMoreView;
    this.menuDrawer = menuDrawer;
    this.moreCompose = moreCompose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVstMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVstMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach stays
    // false because inflating with true would return the parent instead of the layout root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_vst_more_menu, parent, false);
    // Attachment happens here instead, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVstMoreMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run drawer_more_view, menu_drawer, more_compose, so the first absent one in that
    // order is reported; with only menu_drawer missing, id still holds R.id.menu_drawer when the
    // break runs.
    missingId: {
      id = R.id.drawer_more_view;
      NavigationView drawerMoreView = ViewBindings.findChildViewById(rootView, id);
      if (drawerMoreView == null) {
        break missingId;
      }

      id = R.id.menu_drawer;
      DrawerLayout menuDrawer = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawer == null) {
        break missingId;
      }

      id = R.id.more_compose;
      ComposeView moreCompose = ViewBindings.findChildViewById(rootView, id);
      if (moreCompose == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's FrameLayout root; any other view class
      // fails here with a ClassCastException.
      return new ActivityVstMoreMenuBinding((FrameLayout) rootView, drawerMoreView, menuDrawer,
          moreCompose);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in id/ followed
    // by the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
