/*
 * Binds the core_notification_buttons_2 layout: two Buttons inside a LinearLayout root that is
 * also exposed as buttonContainer. The inflate overloads inflate the layout and call bind, which
 * finds both buttons before constructing and throws a NullPointerException naming the first one
 * missing.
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

public final class CoreNotificationButtons2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * Holds the root view itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  private CoreNotificationButtons2Binding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreNotificationButtons2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreNotificationButtons2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.core_notification_buttons_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreNotificationButtons2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // button_1 is checked before button_2 and id is set before each search; if both are absent,
    // the message names button_1 only.
    missingId: {
      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup; the cast fails with
      // ClassCastException for a root of another type.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      return new CoreNotificationButtons2Binding((LinearLayout) rootView, button1, button2,
          buttonContainer);
    }
    // Resolves the failed id to its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
