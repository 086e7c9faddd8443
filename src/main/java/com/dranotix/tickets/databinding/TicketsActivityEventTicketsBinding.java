/*
 * Gives typed references to the event tickets layout: a LinearLayout root holding a toolbar, a tab
 * layout, a ViewPager2 and a fragment container. Both inflate overloads end in bind, which looks
 * up the four child views in a fixed order and only then casts and wraps the root. Because the
 * constructor is private, bind is the only way to get an instance, so every public field is
 * non-null. A missing id ends in a NullPointerException that names it, and a root or child of
 * another widget type ends in a ClassCastException.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dranotix.tickets.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds tickets_activity_event_tickets: the event tickets screen: toolbar, tabs over a pager (tickets / add-ons), or one list.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsActivityEventTicketsBinding implements ViewBinding {

    // getRoot returns this same view on every call; the cast in bind makes it the exact view that
    // was passed there.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar ticketsTbEventTickets;

    @NonNull
    public final TabLayout ticketsListTabLayout;

    @NonNull
    public final ViewPager2 ticketsListPager;

    @NonNull
    public final FragmentContainerView ticketsFragmentContainerView;

    // Private, so each instance carries views that bind has already checked are present.
    private TicketsActivityEventTicketsBinding(
        @NonNull LinearLayout rootView,
        @NonNull MaterialToolbar ticketsTbEventTickets,
        @NonNull TabLayout ticketsListTabLayout,
        @NonNull ViewPager2 ticketsListPager,
        @NonNull FragmentContainerView ticketsFragmentContainerView
    ) {
        this.rootView = rootView;
        this.ticketsTbEventTickets = ticketsTbEventTickets;
        this.ticketsListTabLayout = ticketsListTabLayout;
        this.ticketsListPager = ticketsListPager;
        this.ticketsFragmentContainerView = ticketsFragmentContainerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsActivityEventTicketsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // Passing false to inflate means the parent only supplies layout params. The view is then
    // added by hand when attachToParent is true, and that path needs a non-null parent because
    // parent.addView is called on it directly.
    @NonNull
    public static TicketsActivityEventTicketsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_activity_event_tickets, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsActivityEventTicketsBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Each step sets id before its lookup and breaks out on null, so the first missing view in
        // this order decides the message. For example, if the toolbar is found but the tab layout
        // is absent, id is left at tickets_list_tab_layout, the pager is never searched, and the
        // exception names the tab layout.
        missingId: {
        id = R.id.tickets_tb_event_tickets;
        final var ticketsTbEventTickets = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
        if (ticketsTbEventTickets == null) {
            break missingId;
        }

        id = R.id.tickets_list_tab_layout;
        final var ticketsListTabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsListTabLayout == null) {
            break missingId;
        }

        id = R.id.tickets_list_pager;
        final var ticketsListPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (ticketsListPager == null) {
            break missingId;
        }

        id = R.id.tickets_fragment_container_view;
        final var ticketsFragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (ticketsFragmentContainerView == null) {
            break missingId;
        }

            // Reached only when all four lookups succeed; the cast of the root to LinearLayout
            // comes after the children.
            return new TicketsActivityEventTicketsBinding(
                (LinearLayout) view,
                ticketsTbEventTickets,
                ticketsListTabLayout,
                ticketsListPager,
                ticketsFragmentContainerView
            );
        }
        // Only the break statements lead here; getResourceName turns the numeric id into its full
        // package:id/name form.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
