/*
 * Gives typed access to the vst_activity_gallery_pager layout: its ConstraintLayout root, a back
 * button image, a WidgetDotsIndicator and a RecyclerView pager. Both inflate overloads end in
 * bind. bind finds the three children by id, stops at the first one missing, and otherwise builds
 * the instance through the private constructor.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundation.ui.widgets.WidgetDotsIndicator;

public final class VstActivityGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final WidgetDotsIndicator dots;

  @NonNull
  public final RecyclerView pager;

  private VstActivityGalleryPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull WidgetDotsIndicator dots,
      @NonNull RecyclerView pager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dots = dots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind expects;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.vst_activity_gallery_pager, parent, false);
    // A true flag with a null parent fails on this call, so callers attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstActivityGalleryPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is back_button, dots, pager; if dots and pager are both absent, id holds R.id.dots at
    // the break and dots is the one named.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dots;
      WidgetDotsIndicator dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.pager;
      RecyclerView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new VstActivityGalleryPagerBinding((ConstraintLayout) rootView, backButton, dots,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
