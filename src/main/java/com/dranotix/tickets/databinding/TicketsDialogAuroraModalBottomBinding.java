/*
 * Wraps the dialog's bottom layout, exposing its LinearLayout root and the one inner row,
 * auroraBottomWrap. inflate hands the new view to bind, which checks that single id and wraps the
 * root; since the constructor is private, bind is the only way in.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_dialog_aurora_modal_bottom: the button row of the tickets dialog (buttons are added by the code).
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsDialogAuroraModalBottomBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Non-null once bind returns, so code that fills the row needs no null check.
    @NonNull
    public final LinearLayout auroraBottomWrap;

    private TicketsDialogAuroraModalBottomBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout auroraBottomWrap
    ) {
        this.rootView = rootView;
        this.auroraBottomWrap = auroraBottomWrap;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsDialogAuroraModalBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // With the third argument false the parent only lends layout params; attachToParent true then
    // adds the view itself and needs a non-null parent.
    @NonNull
    public static TicketsDialogAuroraModalBottomBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_dialog_aurora_modal_bottom, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsDialogAuroraModalBottomBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Even with one lookup the label matters: a null result skips the return and falls to the
        // throw, which names aurora_bottom_wrap.
        missingId: {
        id = R.id.aurora_bottom_wrap;
        final var auroraBottomWrap = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (auroraBottomWrap == null) {
            break missingId;
        }

            // The cast assumes the layout's root is a LinearLayout; any other root throws
            // ClassCastException here, after the child was found.
            return new TicketsDialogAuroraModalBottomBinding(
                (LinearLayout) view,
                auroraBottomWrap
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
