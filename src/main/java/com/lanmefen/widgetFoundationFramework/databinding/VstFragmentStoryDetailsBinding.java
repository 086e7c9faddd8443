/*
 * Binds the vst_fragment_story_details layout: a ConstraintLayout root holding a
 * CustomTypeFaceWebView, a ScrollView and two ComposeViews. Callers either use an inflate overload
 * or call bind on a root that is already inflated. In both cases bind checks description,
 * scrollContainer, storyDetailsContainer and toolbarContainer in that order. The first child not
 * found stops the checks, and its full resource name goes into a NullPointerException, so a partly
 * filled binding is never returned.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.widgetFoundation.ui.widgets.CustomTypeFaceWebView;
import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class VstFragmentStoryDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The lookup searches every descendant of the root, not only its direct children, so this view
     * is found even when it is nested inside scrollContainer.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final CustomTypeFaceWebView description;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ScrollView scrollContainer;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView storyDetailsContainer;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView toolbarContainer;

    private VstFragmentStoryDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTypeFaceWebView description, @NonNull ScrollView scrollContainer,
            @NonNull ComposeView storyDetailsContainer, @NonNull ComposeView toolbarContainer) {
        this.rootView = rootView;
        this.description = description;
        this.scrollContainer = scrollContainer;
        this.storyDetailsContainer = storyDetailsContainer;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstFragmentStoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; a given parent only lends layout params, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.vst_fragment_story_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstFragmentStoryDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step writes its id before the lookup. For example, if only toolbarContainer is
        // absent, the first three checks pass and id holds R.id.toolbarContainer when the block is
        // left.
        missingId: {
            id = R.id.description;
            CustomTypeFaceWebView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.storyDetailsContainer;
            ComposeView storyDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (storyDetailsContainer == null) {
                break missingId;
            }

            id = R.id.toolbarContainer;
            ComposeView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new VstFragmentStoryDetailsBinding((ConstraintLayout) rootView, description,
                    scrollContainer, storyDetailsContainer, toolbarContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
