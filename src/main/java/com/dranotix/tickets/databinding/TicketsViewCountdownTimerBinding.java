/*
 * Turns the countdown timer layout into a typed holder for its title, a container row and four
 * CountdownTimerSectionView sections for days, hours, minutes and seconds. Inflating builds the
 * view tree from the layout resource and passes the root to bind. bind fetches the six children by
 * id in that order and throws a NullPointerException naming the first one it cannot find. The
 * resulting holder exposes every child as a final field, so callers update the sections directly
 * without further lookups.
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
import com.dranotix.tickets.event_tickets.CountdownTimerSectionView;

/**
 * Binds tickets_view_countdown_timer: the countdown: a title over days, hours, minutes and seconds.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewCountdownTimerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTimerTitle;

    // Kept as its own field; the four sections below are found by id from the root, not through
    // this container.
    @NonNull
    public final LinearLayout ticketsLlTimerSections;

    @NonNull
    public final CountdownTimerSectionView ticketsTimerSectionDays;

    @NonNull
    public final CountdownTimerSectionView ticketsTimerSectionHours;

    @NonNull
    public final CountdownTimerSectionView ticketsTimerSectionMinutes;

    @NonNull
    public final CountdownTimerSectionView ticketsTimerSectionSeconds;

    // Only bind calls this, after all six lookups succeeded, so no field is ever null.
    private TicketsViewCountdownTimerBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTimerTitle,
        @NonNull LinearLayout ticketsLlTimerSections,
        @NonNull CountdownTimerSectionView ticketsTimerSectionDays,
        @NonNull CountdownTimerSectionView ticketsTimerSectionHours,
        @NonNull CountdownTimerSectionView ticketsTimerSectionMinutes,
        @NonNull CountdownTimerSectionView ticketsTimerSectionSeconds
    ) {
        this.rootView = rootView;
        this.ticketsTimerTitle = ticketsTimerTitle;
        this.ticketsLlTimerSections = ticketsLlTimerSections;
        this.ticketsTimerSectionDays = ticketsTimerSectionDays;
        this.ticketsTimerSectionHours = ticketsTimerSectionHours;
        this.ticketsTimerSectionMinutes = ticketsTimerSectionMinutes;
        this.ticketsTimerSectionSeconds = ticketsTimerSectionSeconds;
    }

    // Returns the view bind received, typed as LinearLayout so callers need no cast.
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewCountdownTimerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passes parent for layout parameters but never attaches during inflation; attaching, if
        // asked for, is done below with addView.
        final var view = inflater.inflate(R.layout.tickets_view_countdown_timer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewCountdownTimerBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Lookups run in field order and the first null breaks out to the throw: if both the
        // minutes and seconds sections are missing, only tickets_timer_section_minutes is named.
        missingId: {
        id = R.id.tickets_timer_title;
        final var ticketsTimerTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTimerTitle == null) {
            break missingId;
        }

        id = R.id.tickets_ll_timer_sections;
        final var ticketsLlTimerSections = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlTimerSections == null) {
            break missingId;
        }

        id = R.id.tickets_timer_section_days;
        // The cast needs the layout to declare a CountdownTimerSectionView under this id; any
        // other view type throws ClassCastException instead of the missing-view error.
        final var ticketsTimerSectionDays = (CountdownTimerSectionView) ViewBindings.findChildViewById(view, id);
        if (ticketsTimerSectionDays == null) {
            break missingId;
        }

        id = R.id.tickets_timer_section_hours;
        final var ticketsTimerSectionHours = (CountdownTimerSectionView) ViewBindings.findChildViewById(view, id);
        if (ticketsTimerSectionHours == null) {
            break missingId;
        }

        id = R.id.tickets_timer_section_minutes;
        final var ticketsTimerSectionMinutes = (CountdownTimerSectionView) ViewBindings.findChildViewById(view, id);
        if (ticketsTimerSectionMinutes == null) {
            break missingId;
        }

        id = R.id.tickets_timer_section_seconds;
        final var ticketsTimerSectionSeconds = (CountdownTimerSectionView) ViewBindings.findChildViewById(view, id);
        if (ticketsTimerSectionSeconds == null) {
            break missingId;
        }

            return new TicketsViewCountdownTimerBinding(
                (LinearLayout) view,
                ticketsTimerTitle,
                ticketsLlTimerSections,
                ticketsTimerSectionDays,
                ticketsTimerSectionHours,
                ticketsTimerSectionMinutes,
                ticketsTimerSectionSeconds
            );
        }
        // getResourceName turns the numeric id into its resource name, and itself throws
        // Resources.NotFoundException if view's resources hold no name for it.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
