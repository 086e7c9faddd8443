/*
 * Binds the core_fragment_team layout to a CustomTabLayout, a ComposeView and a ViewPager2 under a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, which can
 * also wrap an existing root. bind finds all three views before constructing, so the fields are
 * non-null on any returned instance.
 */
package com.evdera.sportscore.databinding;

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

import com.evdera.sportscore.R;
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomTabLayout;

public final class CoreFragmentTeamBinding implements ViewBinding {
  /**
   * Layout root; the cast in bind means a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final ViewPager2 viewpager;

  private CoreFragmentTeamBinding(@NonNull LinearLayout rootView,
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
  public static CoreFragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreFragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; any parent only gives the
    // root its layout params.
    View root = inflater.inflate(R.layout.core_fragment_team, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreFragmentTeamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tab_layout, toolbar_compose, then viewpager are searched in that order; id is set before
    // each search, so a break leaves it on the first view not found.
    missingId: {
      id = R.id.tab_layout;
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

      return new CoreFragmentTeamBinding((LinearLayout) rootView, tabLayout, toolbarCompose,
          viewpager);
    }
    // getResourceName turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
