/*
 * Binds the vst_event_details_fragment layout under a LinearLayout root, exposing three
 * ComposeViews, a CustomTypeFaceWebView, a FrameLayout, a SwipeRefreshLayout and a nested
 * WidgetProgressViewBinding. Each inflate overload creates the layout root and passes it to bind.
 * bind resolves seven ids one after another, wraps the progress view in its own binding, and
 * builds the instance only once every lookup has succeeded. bind can also be applied to a view
 * inflated by other means, as long as its root is a LinearLayout.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundation.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.widgetFoundationFramework.databinding.WidgetProgressViewBinding;

public final class VstEventDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView baseInfoCompose;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final WidgetProgressViewBinding progress;

  @NonNull
  public final ComposeView saveButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstEventDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView baseInfoCompose, @NonNull CustomTypeFaceWebView description,
      @NonNull FrameLayout mainContainer, @NonNull WidgetProgressViewBinding progress,
      @NonNull ComposeView saveButton, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.baseInfoCompose = baseInfoCompose;
    this.description = description;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.saveButton = saveButton;
    this.swipeRefresh = swipeRefresh;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstEventDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root instead of the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.vst_event_details_fragment, parent, false);
    // Attaching is done here by hand; attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstEventDetailsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookup order is base_info_compose, description, main_container, progress, save_button,
    // swipe_refresh, toolbar_compose; with description and swipe_refresh both absent, id holds
    // R.id.description at the break, so only that one is named.
    missingId: {
      id = R.id.base_info_compose;
      ComposeView baseInfoCompose = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoCompose == null) {
        break missingId;
      }

      id = R.id.description;
      // The found view is checked against CustomTypeFaceWebView on assignment; a view of another
      // class under this id throws ClassCastException.
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress entry is the root of an included layout, so it is fetched as a plain View
      // before being wrapped.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Reached only with a non-null view; anything the nested bind throws leaves this method
      // unchanged.
      WidgetProgressViewBinding binding_progress = WidgetProgressViewBinding.bind(progress);

      id = R.id.save_button;
      ComposeView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // findChildViewById searches the root's children and their descendants, so the
      // SwipeRefreshLayout may sit at any depth below the root.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout root; the progress field receives
      // the nested binding.
      return new VstEventDetailsFragmentBinding((LinearLayout) rootView, baseInfoCompose,
          description, mainContainer, binding_progress, saveButton, swipeRefresh, toolbarCompose);
    }
    // getResourceName returns package:type/entry, so the message ends in id/ and the missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
