/*
 * Binds the layout_splash layout, whose only required child is the bg image view under a
 * ConstraintLayout root. inflate builds and optionally attaches the tree, then bind checks for bg
 * and wraps both views in a new binding.
 */
package com.evdera.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.sports.R;

@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class LayoutSplashBinding implements ViewBinding {

    // Layout root given back by getRoot().
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView bg;


    private LayoutSplashBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView bg
    ) {
        this.rootView = rootView;
        this.bg = bg;
    }


    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSplashBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only for layout params. A true attachToParent with a null parent
        // fails at addView.
        final var view = inflater.inflate(R.layout.layout_splash, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static LayoutSplashBinding bind(@NonNull View view) {
        // Keeps the looked-up ID available for the error message below.
        int id;

        id = R.id.bg;
        final var bg = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (bg != null) {
            return new LayoutSplashBinding(
                (ConstraintLayout) view,
                bg
            );
        }

        // Thrown when bg is not found, naming R.id.bg by its resource name.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

}
