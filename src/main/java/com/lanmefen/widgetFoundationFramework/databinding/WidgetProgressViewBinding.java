/*
 * Binds the widget_progress_view layout, a FrameLayout root holding one CustomProgressView.
 * Besides the inflate path, three other bindings call bind directly on an included progress view
 * root and keep the result as a field. In every case bind requires the spinner child and throws a
 * NullPointerException naming it when it is missing.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundation.ui.widgets.CustomProgressView;
import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class WidgetProgressViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final CustomProgressView spinner;

    private WidgetProgressViewBinding(@NonNull FrameLayout rootView,
            @NonNull CustomProgressView spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetProgressViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView below attaches it, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.widget_progress_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetProgressViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.spinner;
            // The lookup searches below rootView and skips rootView itself, so the spinner must be
            // a descendant of the FrameLayout root.
            CustomProgressView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // When this is called on an included view, the root of that included view must be a
            // FrameLayout, or the cast throws ClassCastException.
            return new WidgetProgressViewBinding((FrameLayout) rootView, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
