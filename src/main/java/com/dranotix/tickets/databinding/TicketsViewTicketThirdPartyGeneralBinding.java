/*
 * Gives typed access to a third-party ticket-state row: a LinearLayout root holding a
 * LinearLayout, three TextViews and an ImageView. inflate creates the tree and hands it to bind;
 * bind resolves the five ids in field order and throws NullPointerException for the first one
 * absent. Its field classes match those of TicketsViewTicketThirdPartyCompletedFlashSeatsBinding
 * except at the fourth child, a TextView here where that class wants a Button.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_third_party_general: a third-party ticket's state: state, info icon, message, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyGeneralBinding implements ViewBinding {

    // Private; exposed only through getRoot, whose LinearLayout return type narrows the View that
    // ViewBinding declares.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ticketsLlThirdPartyState;

    @NonNull
    public final TextView ticketsTvThirdPartyTicketState;

    @NonNull
    public final ImageView ticketsViewMoreInfo;

    @NonNull
    public final TextView ticketsTvThirdPartyBrokenStateMessage;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    private TicketsViewTicketThirdPartyGeneralBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout ticketsLlThirdPartyState,
        @NonNull TextView ticketsTvThirdPartyTicketState,
        @NonNull ImageView ticketsViewMoreInfo,
        @NonNull TextView ticketsTvThirdPartyBrokenStateMessage,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsLlThirdPartyState = ticketsLlThirdPartyState;
        this.ticketsTvThirdPartyTicketState = ticketsTvThirdPartyTicketState;
        this.ticketsViewMoreInfo = ticketsViewMoreInfo;
        this.ticketsTvThirdPartyBrokenStateMessage = ticketsTvThirdPartyBrokenStateMessage;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyGeneralBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_general, parent, false);
        // Adds the root only when asked and only after inflating with attach false, so the view is
        // never added twice; a null parent here throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    // The argument is stored as rootView after a cast to LinearLayout, and the five ids are
    // searched for beneath it, so it should be the row's outer view, not one of its children.
    @NonNull
    public static TicketsViewTicketThirdPartyGeneralBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_ll_third_party_state;
        final var ticketsLlThirdPartyState = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlThirdPartyState == null) {
            break missingId;
        }

        id = R.id.tickets_tv_third_party_ticket_state;
        final var ticketsTvThirdPartyTicketState = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyTicketState == null) {
            break missingId;
        }

        // Shares its id and class with ticketsViewMoreInfo in
        // TicketsViewTicketThirdPartyCompletedFlashSeatsBinding.
        id = R.id.tickets_view_more_info;
        final var ticketsViewMoreInfo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewMoreInfo == null) {
            break missingId;
        }

        // A missing broken-state message view is reported only if the three earlier lookups
        // succeeded; otherwise the first failing one is named.
        id = R.id.tickets_tv_third_party_broken_state_message;
        final var ticketsTvThirdPartyBrokenStateMessage = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyBrokenStateMessage == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            return new TicketsViewTicketThirdPartyGeneralBinding(
                (LinearLayout) view,
                ticketsLlThirdPartyState,
                ticketsTvThirdPartyTicketState,
                ticketsViewMoreInfo,
                ticketsTvThirdPartyBrokenStateMessage,
                ticketsViewCaptionBar
            );
        }
        // Example: given a root where only tickets_view_caption_bar is missing, bind makes four
        // successful lookups, breaks on the fifth and reports a name of the form
        // package:id/tickets_view_caption_bar.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
