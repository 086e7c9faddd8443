/*
 * Binds discovery_web_layout: its FrameLayout root, the TMDiscoveryWebView and the shade view
 * transparentBackground. bind looks up both children by id, the web view first, and throws naming
 * the first one missing. inflate creates the layout unattached and hands it to bind. The discovery
 * screen reaches the web view through this binding, for example to pass it to the view model and
 * to report the sign-in state.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;
import com.dranotix.prepurchase.TMDiscoveryWebView;

/**
 * Binds discovery_web_layout: the discovery web view and the shade over it.
 */
public final class DiscoveryWebLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with id discovery_web_view must be a TMDiscoveryWebView. The lookup's result is
   * assigned straight to that type, so a plain WebView there would throw ClassCastException.
   */
  @NonNull
  public final TMDiscoveryWebView discoveryWebView;

  @NonNull
  public final View transparentBackground;

  private DiscoveryWebLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TMDiscoveryWebView discoveryWebView,
      @NonNull View transparentBackground) {
    this.rootView = rootView;
    this.discoveryWebView = discoveryWebView;
    this.transparentBackground = transparentBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes bind search this layout's own FrameLayout and not the parent it
    // may later be added to.
    View root = inflater.inflate(R.layout.discovery_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryWebLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.discovery_web_view;
      TMDiscoveryWebView discoveryWebView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryWebView == null) {
        break missingId;
      }

      // This check is reached only once the web view has been found. A layout missing both views
      // therefore reports discovery_web_view.
      id = R.id.transparent_background;
      View transparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      return new DiscoveryWebLayoutBinding((FrameLayout) rootView, discoveryWebView, transparentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
