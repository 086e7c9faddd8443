/*
 * Holds typed references into R.layout.vst_container_compose: inflate builds the view tree and
 * passes it to bind, which requires a ComposeView with id container under a ConstraintLayout root
 * and throws when it is absent, so a caller can set Compose content on container right after
 * inflating.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

@SuppressWarnings("unused")
public final class VstContainerComposeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView container;

    private VstContainerComposeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstContainerComposeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstContainerComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the call return the layout's root, which bind needs; adding
        // to the parent happens only on request below.
        View root = inflater.inflate(R.layout.vst_container_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstContainerComposeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.container;
            ComposeView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root cast throws ClassCastException, not the missing-view error below, when the
            // layout's root is not a ConstraintLayout.
            return new VstContainerComposeBinding((ConstraintLayout) rootView, container);
        }
        // getResourceName turns the int id into its package:type/name text so the exception names
        // the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
