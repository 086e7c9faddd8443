/*
 * Binds the vst_fragment_story_details layout under a ConstraintLayout root, exposing a
 * CustomTypeFaceWebView, a ScrollView and two ComposeViews. The inflate overloads build the layout
 * root and pass it to bind. bind looks up four ids, given in camel case here, and builds the
 * instance only if all four exist.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;
import com.lanmefen.widgetFoundation.ui.widgets.CustomTypeFaceWebView;

public final class VstFragmentStoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTypeFaceWebView description;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ComposeView storyDetailsContainer;

  @NonNull
  public final ComposeView toolbarContainer;

  private VstFragmentStoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTypeFaceWebView description, @NonNull ScrollView scrollContainer,
      @NonNull ComposeView storyDetailsContainer, @NonNull ComposeView toolbarContainer) {
    this.rootView = rootView;
    this.description = description;
    this.scrollContainer = scrollContainer;
    this.storyDetailsContainer = storyDetailsContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.vst_fragment_story_details, parent, false);
    // A true flag requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VstFragmentStoryDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Order is description, scrollContainer, storyDetailsContainer, toolbarContainer; with
    // storyDetailsContainer and toolbarContainer both absent, id holds R.id.storyDetailsContainer
    // and that is reported.
    missingId: {
      id = R.id.description;
      // Assignment checks the found view against CustomTypeFaceWebView; another class under this
      // id throws ClassCastException.
      CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.storyDetailsContainer;
      ComposeView storyDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyDetailsContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VstFragmentStoryDetailsBinding((ConstraintLayout) rootView, description,
          scrollContainer, storyDetailsContainer, toolbarContainer);
    }
    // getResourceName yields package:type/entry, so the message ends in id/ followed by the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
