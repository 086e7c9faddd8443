/*
 * Binds a ready-by layout from its LinearLayout root: a confirmed-state message, a calendar
 * RelativeLayout, month and day TextViews, and the caption bar. inflate passes a detached tree to
 * bind. bind resolves the five ids in that order, building the instance only when all exist and
 * otherwise throwing with the first missing id.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_ticket_third_party_ready_by: a third-party ticket ready by a date: message, calendar (month, day), details link.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketThirdPartyReadyByBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvThirdPartyConfirmedStateMessage;

    // The calendar box is bound as a RelativeLayout, separately from the month and day texts, so
    // the box and each text can be handled on their own.
    @NonNull
    public final RelativeLayout ticketsRlCalendar;

    @NonNull
    public final TextView ticketsTvMonth;

    @NonNull
    public final TextView ticketsTvDay;

    @NonNull
    public final TextView ticketsViewCaptionBar;

    // Private; bind is the sole caller and hands over only views it has confirmed non-null.
    private TicketsViewTicketThirdPartyReadyByBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvThirdPartyConfirmedStateMessage,
        @NonNull RelativeLayout ticketsRlCalendar,
        @NonNull TextView ticketsTvMonth,
        @NonNull TextView ticketsTvDay,
        @NonNull TextView ticketsViewCaptionBar
    ) {
        this.rootView = rootView;
        this.ticketsTvThirdPartyConfirmedStateMessage = ticketsTvThirdPartyConfirmedStateMessage;
        this.ticketsRlCalendar = ticketsRlCalendar;
        this.ticketsTvMonth = ticketsTvMonth;
        this.ticketsTvDay = ticketsTvDay;
        this.ticketsViewCaptionBar = ticketsViewCaptionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketThirdPartyReadyByBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false): no parent, nothing attached, and the
        // root's layout_ attributes stay unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyReadyByBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is forced to false so the inflater returns the new root; whether to add it to
        // parent is decided by the flag below instead.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_third_party_ready_by, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketThirdPartyReadyByBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        missingId: {
        id = R.id.tickets_tv_third_party_confirmed_state_message;
        final var ticketsTvThirdPartyConfirmedStateMessage = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvThirdPartyConfirmedStateMessage == null) {
            break missingId;
        }

        id = R.id.tickets_rl_calendar;
        final var ticketsRlCalendar = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsRlCalendar == null) {
            break missingId;
        }

        // Worked case: if the calendar box exists but tickets_tv_month does not, id has just been
        // set to R.id.tickets_tv_month and the lookup returns null. The day and caption lookups
        // never run.
        id = R.id.tickets_tv_month;
        final var ticketsTvMonth = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvMonth == null) {
            break missingId;
        }

        id = R.id.tickets_tv_day;
        final var ticketsTvDay = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvDay == null) {
            break missingId;
        }

        id = R.id.tickets_view_caption_bar;
        final var ticketsViewCaptionBar = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsViewCaptionBar == null) {
            break missingId;
        }

            // All five lookups passed; the root is cast to LinearLayout, which throws
            // ClassCastException if the layout's top element is another type.
            return new TicketsViewTicketThirdPartyReadyByBinding(
                (LinearLayout) view,
                ticketsTvThirdPartyConfirmedStateMessage,
                ticketsRlCalendar,
                ticketsTvMonth,
                ticketsTvDay,
                ticketsViewCaptionBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
