/*
 * Wraps discovery_country_pointer, a layout that is a single TextView. The binding keeps only that
 * root, and bind does no lookups. The discovery screen shows and hides the pointer through this
 * root.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotix.prepurchase.R;

/**
 * Binds discovery_country_pointer: the pointer at the country picker (its root only).
 */
public final class DiscoveryCountryPointerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DiscoveryCountryPointerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCountryPointerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCountryPointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the TextView itself, which bind then casts.
    View root = inflater.inflate(R.layout.discovery_country_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCountryPointerBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming rootView. A root that is not a TextView
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DiscoveryCountryPointerBinding((TextView) rootView);
  }
}
