/*
 * Binds a shipped-ticket layout: from its LinearLayout root it resolves a title-row LinearLayout,
 * a completed-status TextView, a tracking-info ImageView, a track-package Button and the caption
 * bar. Both inflate overloads route the inflated tree into bind, which checks the five ids in that
 * order. It builds the object through the private constructor only after every check passes;
 * otherwise it throws, naming the first missing id.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_third_party_ups_completed: a shipped third-party ticket: tracking info, track-package button, details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyUpsCompletedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // The title row is bound as a LinearLayout rather than a TextView; its lookup casts
    // accordingly, so a change of element type in the XML must be mirrored here.
    @NonNull
    public final LinearLayout ticketsLlUpsTitle;

    @NonNull
    public final TextView ticketsTvUpsCompleted;

    @NonNull
    public final ImageView ticketsViewTrackingInfo;

    @NonNull
    public final Button ticketsTicketTrackPackageBtn;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Private; bind supplies all six references after null checks, so none of the public fields is
    // ever null.
    private TicketsViewTicketThirdPartyUpsCompletedBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout ticketsLlUpsTitle,
        @NonNull TextView ticketsTvUpsCompleted,
        @NonNull ImageView ticketsViewTrackingInfo,
        @NonNull Button ticketsTicketTrackPackageBtn,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsLlUpsTitle = ticketsLlUpsTitle;
        this.ticketsTvUpsCompleted = ticketsTvUpsCompleted;
        this.ticketsViewTrackingInfo = ticketsViewTrackingInfo;
        this.ticketsTicketTrackPackageBtn = ticketsTicketTrackPackageBtn;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyUpsCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent and false, so nothing is attached and
        // the root gets no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyUpsCompletedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // False is passed to the inflater in every case so it returns the inflated root; the
        // attachToParent flag is honoured separately below.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_ups_completed, parent, false);
        if (attachToParent) {
            // Precondition: parent is non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyUpsCompletedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_ll_ups_title;
        final var ticketsLlUpsTitle = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlUpsTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_ups_completed;
        final var ticketsTvUpsCompleted = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvUpsCompleted == null) {
            break missingId;
        }

        // Worked case: with the title row and status text present but tickets_view_tracking_info
        // absent, id holds that R.id when the lookup returns null. The break then skips the button
        // and caption lookups and the return.
        id = R.id.tickets_view_tracking_info;
        final var ticketsViewTrackingInfo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewTrackingInfo == null) {
            break missingId;
        }

        id = R.id.tickets_ticket_track_package_btn;
        final var ticketsTicketTrackPackageBtn = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsTicketTrackPackageBtn == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // Executed only when all five lookups found their view; the root cast expects a
            // LinearLayout at the top of the layout.
            return new TicketsViewTicketThirdPartyUpsCompletedBinding(
                (LinearLayout) view,
                ticketsLlUpsTitle,
                ticketsTvUpsCompleted,
                ticketsViewTrackingInfo,
                ticketsTicketTrackPackageBtn,
                ticketsViewCaptionBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
