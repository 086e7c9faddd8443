/*
 * Binds the vst_fragment_cfl_game_details layout under a LinearLayout root. It exposes two
 * ComposeViews, an inner LinearLayout, a CustomTabLayout, a ViewPager2 and a nested
 * WidgetProgressViewBinding. Both inflate overloads produce the layout root and call bind. bind
 * resolves six ids in a fixed order, wraps the progress view in its own binding, and constructs
 * the instance only when all six are found.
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
import com.lanmefen.widgetFoundationFramework.databinding.WidgetProgressViewBinding;
import com.lanmefen.widgetFramework.ui.widgets.CustomTabLayout;

public final class VstFragmentCflGameDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView boxScoreCompose;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final WidgetProgressViewBinding progressView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final ViewPager2 viewpager;

  private VstFragmentCflGameDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView boxScoreCompose, @NonNull LinearLayout content,
      @NonNull WidgetProgressViewBinding progressView, @NonNull CustomTabLayout tabLayout,
      @NonNull ComposeView toolbarCompose, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.boxScoreCompose = boxScoreCompose;
    this.content = content;
    this.progressView = progressView;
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
  public static VstFragmentCflGameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentCflGameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which is what
    // bind must get.
    View root = inflater.inflate(R.layout.vst_fragment_cfl_game_details, parent, false);
    // attachToParent true needs a non-null parent, since the view is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentCflGameDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is box_score_compose, content, progress_view, tab_layout, toolbar_compose, viewpager;
    // if tab_layout and viewpager are both missing, id holds R.id.tab_layout and that is reported.
    missingId: {
      id = R.id.box_score_compose;
      ComposeView boxScoreCompose = ViewBindings.findChildViewById(rootView, id);
      if (boxScoreCompose == null) {
        break missingId;
      }

      id = R.id.content;
      // The search starts at the root's children, so the root LinearLayout itself is never
      // returned as content.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // Runs only with a found view; id is reassigned right after, so a later missing view reports
      // its own id.
      WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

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

      // The cast needs a LinearLayout root, else ClassCastException.
      return new VstFragmentCflGameDetailsBinding((LinearLayout) rootView, boxScoreCompose, content,
          binding_progressView, tabLayout, toolbarCompose, viewpager);
    }
    // The message ends in id/ plus the entry, since getResourceName returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
