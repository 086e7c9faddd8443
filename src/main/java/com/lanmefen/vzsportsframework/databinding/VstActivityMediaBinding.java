/*
 * Binds the vst_activity_media layout, exposing a FragmentContainerView and a nested
 * WidgetProgressViewBinding for an included progress layout, under a ConstraintLayout root. bind
 * looks up container first and then progress_view. It wraps progress_view by passing it to
 * WidgetProgressViewBinding.bind, and the resulting binding is what the field keeps.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundationFramework.databinding.WidgetProgressViewBinding;

public final class VstActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final WidgetProgressViewBinding progressView;

  private VstActivityMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull WidgetProgressViewBinding progressView) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent;
    // attaching, when asked, is done just below.
    View root = inflater.inflate(R.layout.vst_activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // Found as a plain View since it is the root of an included layout; only the binding built
      // from it is stored.
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // Runs only after progress_view was found, so the nested bind never gets null; anything it
      // throws passes straight out of this method.
      WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

      // The cast requires a ConstraintLayout root, else ClassCastException.
      return new VstActivityMediaBinding((ConstraintLayout) rootView, container,
          binding_progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
