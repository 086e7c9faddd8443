/*
 * Binds the widget_fragment_media_browser layout: a ConstraintLayout root holding a
 * CustomTypeFaceWebView, an included progress view and a ComposeView toolbar container. bind
 * checks description, then progress_view, then toolbarContainer. It binds the progress view's root
 * through WidgetProgressViewBinding.bind as soon as that root is found, before moving on. The
 * first missing view stops binding with a NullPointerException naming it.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundation.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class WidgetFragmentMediaBrowserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final CustomTypeFaceWebView description;

    /**
     * Holds the nested binding of the included progress layout, whose spinner is required by that
     * binding's own bind.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final WidgetProgressViewBinding progressView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView toolbarContainer;

    private WidgetFragmentMediaBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTypeFaceWebView description,
            @NonNull WidgetProgressViewBinding progressView,
            @NonNull ComposeView toolbarContainer) {
        this.rootView = rootView;
        this.description = description;
        this.progressView = progressView;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetFragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetFragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; addView below does, and it needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_fragment_media_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetFragmentMediaBrowserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.description;
            CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.progress_view;
            // Found as a plain View because it is the root of an included layout. A missing
            // spinner inside it throws from the nested bind before toolbarContainer is ever
            // checked.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

            // Checked last, so when both the spinner and the toolbar container are missing, the
            // spinner is the one reported.
            id = R.id.toolbarContainer;
            ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new WidgetFragmentMediaBrowserBinding((ConstraintLayout) rootView, description,
                    binding_progressView, toolbarContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
