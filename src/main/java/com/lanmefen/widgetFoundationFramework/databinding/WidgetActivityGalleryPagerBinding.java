/*
 * Binds the widget_activity_gallery_pager layout: a ConstraintLayout root holding a back button
 * image, a WidgetDotsIndicator and a RecyclerView. The inflate overloads build the view tree and
 * pass its root to bind. bind checks back_button, dots and pager in that order, and it returns an
 * instance only when all three are found. Otherwise it throws a NullPointerException with the
 * resource name of the first one missing.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundation.ui.widgets.WidgetDotsIndicator;
import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class WidgetActivityGalleryPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final AppCompatImageView backButton;

    /**
     * Typed as the custom WidgetDotsIndicator, so the layout must declare that class for this id
     * or the lookup's result will not fit this type.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final WidgetDotsIndicator dots;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final RecyclerView pager;

    private WidgetActivityGalleryPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull WidgetDotsIndicator dots,
            @NonNull RecyclerView pager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.dots = dots;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetActivityGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, and a given parent only supplies layout params. The
        // addView below does the attaching, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.widget_activity_gallery_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetActivityGalleryPagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each id is stored before its lookup. For example, if only pager is missing, back_button
        // and dots pass, and id holds R.id.pager at the break.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.dots;
            WidgetDotsIndicator dots = ViewBindings.findChildViewById(rootView, id);
            if (dots == null) {
                break missingId;
            }

            id = R.id.pager;
            RecyclerView pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root given to bind is not a
            // ConstraintLayout.
            return new WidgetActivityGalleryPagerBinding((ConstraintLayout) rootView, backButton,
                    dots, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
