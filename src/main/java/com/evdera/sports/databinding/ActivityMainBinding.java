/*
 * Binds the views of the activity_main layout to typed fields. inflate builds the view tree with a
 * LayoutInflater, adds it to a parent if asked, and passes it to bind. bind looks up each required
 * child by ID and throws if any is absent. The root ConstraintLayout is returned by getRoot() and
 * is also exposed as the content field.
 */
package com.evdera.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.sports.R;

@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class ActivityMainBinding implements ViewBinding {

    // Holds the same object as content, because bind passes the root view for both arguments.
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final FrameLayout mainProgress;


    private ActivityMainBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FragmentContainerView container,
        @NonNull ConstraintLayout content,
        @NonNull FrameLayout mainProgress
    ) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.mainProgress = mainProgress;
    }


    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is always called with attach set to false, so the parent only supplies
        // layout params and the call returns the layout's own root. Attaching is done separately
        // below, so a true attachToParent needs a non-null parent.
        final var view = inflater.inflate(R.layout.activity_main, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Holds the ID of the last lookup, so the exception below names the view that was missing.
        // For example, if container is found but main_progress is not, the message reports
        // main_progress.
        int id;

        id = R.id.container;
        final var container = (FragmentContainerView) ViewBindings.findChildViewById(view, id);

        if (container != null) {
            // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here
            // with a ClassCastException, not with the missing-view error.
            final var content = (ConstraintLayout) view;
            id = R.id.main_progress;
            final var mainProgress = (FrameLayout) ViewBindings.findChildViewById(view, id);

            if (mainProgress != null) {
                return new ActivityMainBinding(
                    content,
                    container,
                    content,
                    mainProgress
                );
            }
        }

        // Reached when either lookup returns null; getResourceName turns the saved id into a
        // readable resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

}
