/*
 * Binds an in-progress third-party ticket row: a LinearLayout root with two TextViews, one under
 * the shared tickets_view_caption_bar id. inflate creates the tree and may attach it, then calls
 * bind, which resolves both ids and returns the binding or throws NullPointerException for the
 * first missing one.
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
 * Binds tickets_view_ticket_third_party_in_progress: a third-party ticket in progress: message, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyInProgressBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvThirdPartyInProgress;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyInProgressBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvThirdPartyInProgress,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvThirdPartyInProgress = ticketsTvThirdPartyInProgress;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyInProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyInProgressBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent lets the inflater read the root's layout_ attributes into LayoutParams
        // for that container even when attachToParent is false; the view is still returned
        // detached in that case.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_in_progress, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyInProgressBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_tv_third_party_in_progress;
        final var ticketsTvThirdPartyInProgress = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyInProgress == null) {
            break missingId;
        }

        // Checked second, so it is reported only when tickets_tv_third_party_in_progress was
        // found; a root with both ids missing names the first.
        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            return new TicketsViewTicketThirdPartyInProgressBinding(
                (LinearLayout) view,
                ticketsTvThirdPartyInProgress,
                ticketsViewCaptionBar
            );
        }
        // getResourceName turns the stored id into its full name, of the form package:id/entry,
        // which is what the message shows.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
