/*
 * Gives typed access to the redirect layout for a delayed ticket: a LinearLayout root holding a
 * title TextView and a subtitle TextView. inflate resolves to bind, which finds the title, then
 * the subtitle, and then wraps the root; the private constructor makes bind the only entry. A
 * missing id ends in a NullPointerException naming it, and a non-TextView or non-LinearLayout ends
 * in a ClassCastException.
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
 * Binds tickets_tickets_redirect_delayed: a ticket shown in the venue's own app: title and a link to that app.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsTicketsRedirectDelayedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Shares the id tickets_ticket_not_ready_title with the plain delayed layout; the lookup stays
    // inside this view, so the two cannot be confused.
    @NonNull
    public final TextView ticketsTicketNotReadyTitle;

    // Non-null once bind returns; the title and subtitle are separate views found by separate ids.
    @NonNull
    public final TextView ticketsTicketNotReadySubtitle;

    private TicketsTicketsRedirectDelayedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTicketNotReadyTitle,
        @NonNull TextView ticketsTicketNotReadySubtitle
    ) {
        this.rootView = rootView;
        this.ticketsTicketNotReadyTitle = ticketsTicketNotReadyTitle;
        this.ticketsTicketNotReadySubtitle = ticketsTicketNotReadySubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsTicketsRedirectDelayedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // With attachToParent true the new view is added to parent, which must then be non-null;
    // otherwise parent only supplies layout params.
    @NonNull
    public static TicketsTicketsRedirectDelayedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_tickets_redirect_delayed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsTicketsRedirectDelayedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Example: title present, subtitle absent: the second lookup breaks out with id on
        // tickets_ticket_not_ready_subtitle, and that is the name the exception reports.
        missingId: {
        id = R.id.tickets_ticket_not_ready_title;
        final var ticketsTicketNotReadyTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketNotReadyTitle == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_not_ready_subtitle;
        final var ticketsTicketNotReadySubtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketNotReadySubtitle == null) {
            break missingId;
        }

            // Reached only when both texts are found; the root must be a LinearLayout, or this
            // cast throws.
            return new TicketsTicketsRedirectDelayedBinding(
                (LinearLayout) view,
                ticketsTicketNotReadyTitle,
                ticketsTicketNotReadySubtitle
            );
        }
        // Every failed lookup ends here, with the id turned into its full resource name.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
