/*
 * Binds the fragment_web_browser layout to typed fields: two ComposeView hosts and a WebView under
 * a ConstraintLayout root. inflate builds the tree, adds it to the parent only if asked, and hands
 * the root to bind. bind resolves each child by ID in a fixed order and stops at the first one
 * that is missing.
 */
package com.evdera.sports.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdera.sports.R;

@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class FragmentWebBrowserBinding implements ViewBinding {

    // The inflated layout root that getRoot() returns to callers that add it to the screen.
    private final ConstraintLayout rootView;
    @NonNull
    public final ComposeView progress;
    @NonNull
    public final ComposeView promotionTopBarCompose;
    @NonNull
    public final WebView webView;


    private FragmentWebBrowserBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ComposeView progress,
        @NonNull ComposeView promotionTopBarCompose,
        @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.progress = progress;
        this.promotionTopBarCompose = promotionTopBarCompose;
        this.webView = webView;
    }


    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebBrowserBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach false returns the layout root and uses the parent only for layout
        // params. When attachToParent is true, the parent must be non-null for the addView call
        // below.
        final var view = inflater.inflate(R.layout.fragment_web_browser, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FragmentWebBrowserBinding bind(@NonNull View view) {
        // Records the ID currently being looked up, so the thrown message names the first view
        // that was absent.
        int id;

        id = R.id.progress;
        final var progress = (ComposeView) ViewBindings.findChildViewById(view, id);

        // Lookups are nested as progress, then promotion_top_bar_compose, then web_view. If
        // progress is missing, the later two are never searched and id still holds progress.
        if (progress != null) {
            id = R.id.promotion_top_bar_compose;
            final var promotionTopBarCompose = (ComposeView) ViewBindings.findChildViewById(view, id);

            if (promotionTopBarCompose != null) {
                id = R.id.web_view;
                final var webView = (WebView) ViewBindings.findChildViewById(view, id);

                if (webView != null) {
                    return new FragmentWebBrowserBinding(
                        (ConstraintLayout) view,
                        progress,
                        promotionTopBarCompose,
                        webView
                    );
                }
            }
        }

        // Only reached when one of the three lookups failed; the message is built from whichever
        // ID was set last.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

}
