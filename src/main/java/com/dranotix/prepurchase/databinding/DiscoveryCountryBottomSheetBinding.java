/*
 * Holds the root LinearLayout of discovery_country_bottom_sheet, the only view it binds, under two
 * names: rootView for getRoot, and bottomSheet. inflate builds the layout unattached and hands it
 * to bind.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dranotix.prepurchase.R;

/**
 * Binds discovery_country_bottom_sheet: the sheet (its root) introducing the country picker.
 */
public final class DiscoveryCountryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  private DiscoveryCountryBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryCountryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryCountryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflating, so that bind gets the sheet itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.discovery_country_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryCountryBottomSheetBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root. A null root throws a
    // NullPointerException naming rootView, and a root that is not a LinearLayout fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DiscoveryCountryBottomSheetBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
