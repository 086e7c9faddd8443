/*
 * Holds typed references to the views of the discovery_collapsing_hero layout, whose root is the
 * CollapsibleToolbar. inflate builds that layout and passes it to bind. bind looks up each child
 * by its id and fails at once, naming the id, if one is absent. The root is kept twice: as
 * rootView for getRoot and as collapsingToolbar.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;
import com.dranotix.prepurchase.util.CollapsibleToolbar;

/**
 * Binds discovery_collapsing_hero: the hero's collapsing layout (its root), images and title.
 */
public final class DiscoveryCollapsingHeroBinding implements ViewBinding {
  @NonNull
  private final CollapsibleToolbar rootView;

  @NonNull
  public final CollapsibleToolbar collapsingToolbar;

  @NonNull
  public final ImageView ivIgniteHeroImage;

  @NonNull
  public final ImageView ivIgniteHeroImageBlur;

  @NonNull
  public final TextView tvHeroTitle;

  @NonNull
  public final View vTitleBackground;

  private DiscoveryCollapsingHeroBinding(@NonNull CollapsibleToolbar rootView,
      @NonNull CollapsibleToolbar collapsingToolbar,
      @NonNull ImageView ivIgniteHeroImage,
      @NonNull ImageView ivIgniteHeroImageBlur,
      @NonNull TextView tvHeroTitle,
      @NonNull View vTitleBackground) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.ivIgniteHeroImage = ivIgniteHeroImage;
    this.ivIgniteHeroImageBlur = ivIgniteHeroImageBlur;
    this.tvHeroTitle = tvHeroTitle;
    this.vTitleBackground = vTitleBackground;
  }

  @Override
  @NonNull
  public CollapsibleToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCollapsingHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCollapsingHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind gets the hero's own root and not the
    // parent. inflate with attaching would return the parent instead. The root is added to the
    // parent afterwards, and only when asked.
    View root = inflater.inflate(R.layout.discovery_collapsing_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCollapsingHeroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order: image, blurred image, title, title background. When several
      // views are missing, the first one in this order is the id named.
      id = R.id.iv_ignite_hero_image;
      ImageView ivIgniteHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIgniteHeroImage == null) {
        break missingId;
      }

      id = R.id.iv_ignite_hero_image_blur;
      ImageView ivIgniteHeroImageBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivIgniteHeroImageBlur == null) {
        break missingId;
      }

      id = R.id.tv_hero_title;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.v_title_background;
      View vTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBackground == null) {
        break missingId;
      }

      // Both root arguments are the same view cast to CollapsibleToolbar. A layout whose root is
      // another type throws ClassCastException here, not the missing-view error.
      return new DiscoveryCollapsingHeroBinding((CollapsibleToolbar) rootView, (CollapsibleToolbar) rootView, ivIgniteHeroImage, ivIgniteHeroImageBlur, tvHeroTitle, vTitleBackground);
    }
    // getResourceName turns the numeric id into its full resource name, ending for example in
    // id/tv_hero_title, so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
