/*
 * Binds the widget_dialog_fragment_linking_ticketing layout, a FrameLayout root that contains a
 * Compose loading view and a WebView. Inflation hands off to bind, which resolves loading and then
 * webview by id. If either is absent, bind throws and names the first missing id.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

public final class WidgetDialogFragmentLinkingTicketingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView loading;

  @NonNull
  public final WebView webview;

  private WidgetDialogFragmentLinkingTicketingBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView loading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loading = loading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogFragmentLinkingTicketingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogFragmentLinkingTicketingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.widget_dialog_fragment_linking_ticketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogFragmentLinkingTicketingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      // If loading is missing, webview is never looked up, and the error names loading even when
      // both are absent.
      ComposeView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Both children were found, and the cast assumes the layout root is a FrameLayout.
      return new WidgetDialogFragmentLinkingTicketingBinding((FrameLayout) rootView, loading,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
