/*
 * Binds a layout whose only exposed view is its ConstraintLayout root. With no child fields there
 * are no id lookups, so bind only checks the view for null and casts it.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanmefen.vzsportsframework.R;

public final class VstFragmentAirshipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private VstFragmentAirshipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentAirshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentAirshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; attaching with a null parent
    // fails on the call below.
    View root = inflater.inflate(R.layout.vst_fragment_airship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentAirshipBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail first, this explicit check is what rejects a null
    // view, reporting rootView rather than a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a ConstraintLayout fails this cast with ClassCastException.
    return new VstFragmentAirshipBinding((ConstraintLayout) rootView);
  }
}
