/*
 * Holds typed references to the views of discovery_country_picker under its FrameLayout root,
 * including a nested binding for the pointer layout it includes. bind finds the views by id in a
 * fixed order and throws, naming the first id it cannot find. The pointer is bound through
 * DiscoveryCountryPointerBinding.bind, so its root must be a TextView. inflate builds the layout
 * unattached and then binds it.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;

/**
 * Binds discovery_country_picker: the toolbar's logo, title, country flag and the included pointer.
 */
public final class DiscoveryCountryPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCountrySelector;

  @NonNull
  public final ImageView ivTmLogo;

  @NonNull
  public final LinearLayout layout;

  /**
   * The pointer view itself is pointerLayout.getRoot(). The discovery screen hides it through that
   * root once the flag has been tapped.
   */
  @NonNull
  public final DiscoveryCountryPointerBinding pointerLayout;

  @NonNull
  public final TextView toolbarTitle;

  private DiscoveryCountryPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCountrySelector,
      @NonNull ImageView ivTmLogo,
      @NonNull LinearLayout layout,
      @NonNull DiscoveryCountryPointerBinding pointerLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivCountrySelector = ivCountrySelector;
    this.ivTmLogo = ivTmLogo;
    this.layout = layout;
    this.pointerLayout = pointerLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the picker's own FrameLayout. With attaching, it would be
    // the parent, and the lookups in bind would search the wrong tree.
    View root = inflater.inflate(R.layout.discovery_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCountryPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_country_selector;
      ImageView ivCountrySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivCountrySelector == null) {
        break missingId;
      }

      id = R.id.iv_tm_logo;
      ImageView ivTmLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTmLogo == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The included layout is found by the include's id and then wrapped in its own binding. A
      // missing include breaks out here like any other view.
      id = R.id.pointer_layout;
      View pointerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointerLayout == null) {
        break missingId;
      }
      // The nested bind only casts the view to a TextView. A pointer layout with another root type
      // throws ClassCastException instead of the missing-view error.
      DiscoveryCountryPointerBinding binding_pointerLayout = DiscoveryCountryPointerBinding.bind(pointerLayout);

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Unlike in the hero binding, the root is not repeated as a field: layout is a child
      // LinearLayout found by its own id.
      return new DiscoveryCountryPickerBinding((FrameLayout) rootView, ivCountrySelector, ivTmLogo, layout, binding_pointerLayout, toolbarTitle);
    }
    // Reached only through a break. At that point id holds the id of the lookup that failed, and
    // that id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
