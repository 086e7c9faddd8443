/*
 * Binds the widget_activity_media layout: a ConstraintLayout root with a FragmentContainerView and
 * an included progress view. bind requires the container first and then binds the progress view's
 * root through WidgetProgressViewBinding.bind, which in turn requires its spinner. The first view
 * missing in that chain raises a NullPointerException carrying its resource name.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class WidgetActivityMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final FragmentContainerView container;

    /**
     * Holds the nested binding rather than a raw view; the spinner is reached through
     * progressView.spinner.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final WidgetProgressViewBinding progressView;

    private WidgetActivityMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView container,
            @NonNull WidgetProgressViewBinding progressView) {
        this.rootView = rootView;
        this.container = container;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below; attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.widget_activity_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetActivityMediaBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.progress_view;
            // Only the include root is needed here; the nested bind below checks the spinner and
            // reports R.id.spinner if that view is absent.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

            // The cast requires the root to be a ConstraintLayout and throws ClassCastException
            // otherwise.
            return new WidgetActivityMediaBinding((ConstraintLayout) rootView, container,
                    binding_progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
