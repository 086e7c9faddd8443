/*
 * Gives typed access to the dialog's message layout: a LinearLayout root holding the TextView
 * auroraText. Both inflate overloads feed bind, which looks up auroraText, casts it and then wraps
 * the root. A missing id ends in a NullPointerException, and a widget of the wrong type ends in a
 * ClassCastException.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_dialog_aurora_modal_center: the message of the tickets dialog.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsDialogAuroraModalCenterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Non-null once bind returns, so callers can set the message text without a check.
    @NonNull
    public final TextView auroraText;

    private TicketsDialogAuroraModalCenterBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView auroraText
    ) {
        this.rootView = rootView;
        this.auroraText = auroraText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsDialogAuroraModalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // The parent, if given, shapes the layout params only; the view is attached just when
    // attachToParent is true, which then requires that parent to be non-null.
    @NonNull
    public static TicketsDialogAuroraModalCenterBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_dialog_aurora_modal_center, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsDialogAuroraModalCenterBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The labelled block turns a failed lookup into one exit: the return inside it runs only
        // when auroraText is found.
        missingId: {
        id = R.id.aurora_text;
        final var auroraText = (TextView) ViewBindings.findChildViewById(view, id);
        if (auroraText == null) {
            break missingId;
        }

            return new TicketsDialogAuroraModalCenterBinding(
                (LinearLayout) view,
                auroraText
            );
        }
        // getResourceName yields the full name of the missing id, ending in id/aurora_text.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
