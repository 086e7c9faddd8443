/*
 * Holds typed references to six child views of the vst_map_poi_details_fragment layout under a
 * LinearLayout root. Both inflate overloads hand the inflated view to bind. bind resolves each
 * child by id and builds the binding only when all six are present. Otherwise it throws, naming
 * the first missing id. The fields are final and are set once in the private constructor.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundation.ui.widgets.CustomTypeFaceWebView;

public final class VstMapPoiDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView baseInfoCompose;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ComposeView progress;

  @NonNull
  public final ComposeView socialMediaCompose;

  @NonNull
  public final ComposeView toolbarCompose;

  private VstMapPoiDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView baseInfoCompose, @NonNull CustomTypeFaceWebView description,
      @NonNull FrameLayout mainContainer, @NonNull ComposeView progress,
      @NonNull ComposeView socialMediaCompose, @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.baseInfoCompose = baseInfoCompose;
    this.description = description;
    this.mainContainer = mainContainer;
    this.progress = progress;
    this.socialMediaCompose = socialMediaCompose;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstMapPoiDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstMapPoiDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false gives the root the parent's layout
    // params. The optional addView then attaches it, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.vst_map_poi_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstMapPoiDetailsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.base_info_compose;
      // Lookups run in a fixed order and stop at the first null, so id holds the id being looked
      // up when the block is left. For example, if description is absent, the lookups for
      // main_container and every later view are skipped, and the error names description.
      ComposeView baseInfoCompose = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoCompose == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ComposeView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.social_media_compose;
      ComposeView socialMediaCompose = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaCompose == null) {
        break missingId;
      }

      id = R.id.toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new VstMapPoiDetailsFragmentBinding((LinearLayout) rootView, baseInfoCompose,
          description, mainContainer, progress, socialMediaCompose, toolbarCompose);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
