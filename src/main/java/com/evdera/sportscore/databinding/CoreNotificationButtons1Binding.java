/*
 * Binds the core_notification_buttons_1 layout, whose LinearLayout root is exposed both as the
 * root and as buttonContainer, plus one Button. bind needs only a single lookup, so it checks
 * button_1 directly and throws if absent.
 */
package com.evdera.sportscore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.sportscore.R;

public final class CoreNotificationButtons1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  /**
   * Set to the root view itself in bind, so this and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  private CoreNotificationButtons1Binding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreNotificationButtons1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreNotificationButtons1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; attachToParent with a null parent
    // fails in addView below.
    View root = inflater.inflate(R.layout.core_notification_buttons_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreNotificationButtons1Binding bind(@NonNull View rootView) {
    // Only button_1 is searched; a null result throws at once with its resource name, so no
    // binding is built.
    Button button1 = ViewBindings.findChildViewById(rootView, R.id.button_1);
    if (button1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root serves as the container, so no lookup is needed and the cast throws
    // ClassCastException for a non-LinearLayout root.
    LinearLayout buttonContainer = (LinearLayout) rootView;

    return new CoreNotificationButtons1Binding((LinearLayout) rootView, button1, buttonContainer);
  }
}
