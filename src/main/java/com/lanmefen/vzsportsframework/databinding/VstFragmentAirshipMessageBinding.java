/*
 * View binding for the Airship message fragment layout. inflate turns the layout into views and
 * hands the root to bind, which looks up the toolbar ComposeView and the WebView by id and keeps
 * them as final fields. bind can also wrap a root inflated elsewhere. When a required view is
 * absent, it throws a NullPointerException naming the first missing id.
 */
package com.lanmefen.vzsportsframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmefen.vzsportsframework.R;

/**
 * Binds R.layout.vst_fragment_airship_message: a vertical LinearLayout holding the toolbar
 * ComposeView and the message WebView.
 */
@SuppressWarnings("unused")
public final class VstFragmentAirshipMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView toolbarCompose;

    @NonNull
    public final WebView webview;

    private VstFragmentAirshipMessageBinding(@NonNull LinearLayout rootView,
            @NonNull ComposeView toolbarCompose, @NonNull WebView webview) {
        this.rootView = rootView;
        this.toolbarCompose = toolbarCompose;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VstFragmentAirshipMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VstFragmentAirshipMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies LayoutParams; the addView below then
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.vst_fragment_airship_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VstFragmentAirshipMessageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The toolbar is checked first, so when both views are absent the error names
            // toolbar_compose.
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

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new VstFragmentAirshipMessageBinding((LinearLayout) rootView, toolbarCompose,
                    webview);
        }
        // Resolves the id to its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
