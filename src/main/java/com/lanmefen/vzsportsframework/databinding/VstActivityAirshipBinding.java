/*
 * Wraps the activity layout in a typed holder: either inflate overload turns
 * R.layout.vst_activity_airship into a view tree and hands it to bind, which finds the container
 * child by id and builds the one instance, so callers reach the root through getRoot and the
 * fragment host through container.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

/**
 * Binds R.layout.vst_activity_airship. Its root must be a ConstraintLayout holding the inbox
 * navigation host, a FragmentContainerView with id container.
 */
@SuppressWarnings("unused")
public final class VstActivityAirshipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final FragmentContainerView container;

    private VstActivityAirshipBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstActivityAirshipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstActivityAirshipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root instead of the parent, so
        // bind always receives the root it casts; attaching is done separately below.
        View root = inflater.inflate(R.layout.vst_activity_airship, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here; the
            // one-argument inflate passes null with false and never gets here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstActivityAirshipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
            return new VstActivityAirshipBinding((ConstraintLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
