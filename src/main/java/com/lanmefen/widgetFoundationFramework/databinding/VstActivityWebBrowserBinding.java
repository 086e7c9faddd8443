/*
 * Holds typed references to the views of the vst_activity_web_browser layout: a ConstraintLayout
 * root with two ComposeViews, a status bar background view, a WebView and a nested progress view
 * binding. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * each required child by id in a fixed order and creates the object only when every one is found.
 * The progress view is wrapped through WidgetProgressViewBinding.bind, so the spinner inside it is
 * required as well. A missing view ends binding with a NullPointerException that carries the
 * resource name of the first view not found.
 */
package com.lanmefen.widgetFoundationFramework.databinding;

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

import com.lanmefen.widgetFoundationFramework.R;

@SuppressWarnings("unused")
public final class VstActivityWebBrowserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView navbarCompose;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final WidgetProgressViewBinding progressView;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final View statusBarBackground;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final ComposeView toolbarCompose;

    @NonNull
    @SuppressWarnings("NullableProblems")
    public final WebView webview;

    private VstActivityWebBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView navbarCompose, @NonNull WidgetProgressViewBinding progressView,
            @NonNull View statusBarBackground, @NonNull ComposeView toolbarCompose,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.navbarCompose = navbarCompose;
        // Holds the bound included layout rather than a raw view; its spinner is reached through
        // progressView.spinner and its own root through progressView.getRoot().
        this.progressView = progressView;
        this.statusBarBackground = statusBarBackground;
        this.toolbarCompose = toolbarCompose;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the root itself; a given parent only
        // supplies layout params. Attaching happens just below, so attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.vst_activity_web_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstActivityWebBrowserBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.navbar_compose;
            ComposeView navbarCompose = ViewBindings.findChildViewById(rootView, id);
            if (navbarCompose == null) {
                break missingId;
            }

            id = R.id.progress_view;
            // Looked up as a plain View because it is the root of an included layout. The next
            // step binds it, and a missing spinner inside it throws from that call before
            // status_bar_background, toolbar_compose and webview are checked.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            WidgetProgressViewBinding binding_progressView = WidgetProgressViewBinding.bind(progressView);

            id = R.id.status_bar_background;
            View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (statusBarBackground == null) {
                break missingId;
            }

            id = R.id.toolbar_compose;
            ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCompose == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root handed to
            // bind throws ClassCastException here.
            return new VstActivityWebBrowserBinding((ConstraintLayout) rootView, navbarCompose,
                    binding_progressView, statusBarBackground, toolbarCompose, webview);
        }
        // getResourceName gives the full package:type/entry form, so the message names the exact
        // missing resource rather than a bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
