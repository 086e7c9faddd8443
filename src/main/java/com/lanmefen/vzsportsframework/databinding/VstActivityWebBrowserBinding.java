/*
 * Binds the vst_activity_web_browser layout under a ConstraintLayout root, exposing two
 * ComposeViews, a WebView, a plain status bar background View and a nested
 * WidgetProgressViewBinding. The inflate overloads build the layout root and hand it to bind. bind
 * looks up five ids in order, wraps the progress view in its own binding, and constructs the
 * instance only when all five are present.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundationFramework.databinding.WidgetProgressViewBinding;

public final class VstActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView navbarCompose;

  @NonNull
  public final WidgetProgressViewBinding progressView;

  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final WebView webview;

  private VstActivityWebBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView navbarCompose, @NonNull WidgetProgressViewBinding progressView,
      @NonNull View statusBarBackground, @NonNull ComposeView toolbarCompose,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.navbarCompose = navbarCompose;
    this.progressView = progressView;
    this.statusBarBackground = statusBarBackground;
    this.toolbarCompose = toolbarCompose;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root bind needs, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.vst_activity_web_browser, parent, false);
    // attachToParent true needs a non-null parent or this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityWebBrowserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is navbar_compose, progress_view, status_bar_background, toolbar_compose, webview;
    // with only toolbar_compose and webview absent, id holds R.id.toolbar_compose and that is
    // reported.
    missingId: {
      id = R.id.navbar_compose;
      ComposeView navbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (navbarCompose == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The nested bind runs between lookups; id is reassigned right after, so a later missing
      // view reports its own id, not progress_view.
      WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

      id = R.id.status_bar_background;
      // Kept as a plain View, so no cast is applied to whatever class the layout uses for it.
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      id = R.id.webview;
      // The result takes the declared WebView type; a view with this id of an unrelated class
      // fails with ClassCastException on assignment.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The stored progress field is the nested binding, not the raw view; the root must be a
      // ConstraintLayout for the cast.
      return new VstActivityWebBrowserBinding((ConstraintLayout) rootView, navbarCompose,
          binding_progressView, statusBarBackground, toolbarCompose, webview);
    }
    // The name comes back in package:type/entry form, so the message ends in id/ plus the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
