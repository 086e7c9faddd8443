/*
 * Gives typed references to the transfer bottom sheet layout: a FrameLayout root over ten named
 * views that make up the content column, header row, texts, page container, send button and
 * progress parts. inflate hands the view to bind, which looks up all ten ids in a fixed order and
 * wraps the root only if none is missing. The private constructor makes bind the only way to build
 * an instance, so every public field is non-null. The first id not found is named in a
 * NullPointerException, and a view or root of another widget type causes a ClassCastException.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_fragment_base_bottom_sheet: the transfer bottom sheet: back/forward row, selection message, the page container, send button, progress overlay.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsFragmentBaseBottomSheetBinding implements ViewBinding {

    // The cast in bind makes this a FrameLayout; getRoot returns it unchanged.
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout ticketsBottomSheetContent;

    @NonNull
    public final RelativeLayout ticketsRlHeader;

    @NonNull
    public final TextView ticketsTvBack;

    @NonNull
    public final TextView ticketsTvForward;

    @NonNull
    public final TextView ticketsTvMessageSend;

    // The container other code fills with the sheet's pages; bind only checks that it exists and
    // is a FrameLayout.
    @NonNull
    public final FrameLayout ticketsFragmentsContainer;

    @NonNull
    public final Button ticketsBtnInitiateTransfer;

    // Typed as plain View, so any widget carrying this id passes the cast in bind.
    @NonNull
    public final View ticketsResellOverlayMain;

    // The progress frame and the ProgressBar are found by separate ids, so a layout must carry
    // both for bind to succeed.
    @NonNull
    public final FrameLayout ticketsFlProgress;

    @NonNull
    public final ProgressBar ticketsPbProgress;

    // The eleven parameters follow the order of the lookups in bind; since every argument is the
    // same kind of reference, swapping two views of one type would compile, and only the parameter
    // order keeps them right.
    private TicketsFragmentBaseBottomSheetBinding(
        @NonNull FrameLayout rootView,
        @NonNull LinearLayout ticketsBottomSheetContent,
        @NonNull RelativeLayout ticketsRlHeader,
        @NonNull TextView ticketsTvBack,
        @NonNull TextView ticketsTvForward,
        @NonNull TextView ticketsTvMessageSend,
        @NonNull FrameLayout ticketsFragmentsContainer,
        @NonNull Button ticketsBtnInitiateTransfer,
        @NonNull View ticketsResellOverlayMain,
        @NonNull FrameLayout ticketsFlProgress,
        @NonNull ProgressBar ticketsPbProgress
    ) {
        this.rootView = rootView;
        this.ticketsBottomSheetContent = ticketsBottomSheetContent;
        this.ticketsRlHeader = ticketsRlHeader;
        this.ticketsTvBack = ticketsTvBack;
        this.ticketsTvForward = ticketsTvForward;
        this.ticketsTvMessageSend = ticketsTvMessageSend;
        this.ticketsFragmentsContainer = ticketsFragmentsContainer;
        this.ticketsBtnInitiateTransfer = ticketsBtnInitiateTransfer;
        this.ticketsResellOverlayMain = ticketsResellOverlayMain;
        this.ticketsFlProgress = ticketsFlProgress;
        this.ticketsPbProgress = ticketsPbProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsFragmentBaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // A non-null parent only provides layout params unless attachToParent is true, in which case
    // the view is added to it; true with a null parent fails at addView.
    @NonNull
    public static TicketsFragmentBaseBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_fragment_base_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsFragmentBaseBottomSheetBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The lookups run top to bottom and stop at the first null. For example, if the header row
        // and both texts are present but tickets_tv_message_send is missing, the block is left
        // with id on that view, and the container, button, overlay and progress views are never
        // searched.
        missingId: {
        id = R.id.tickets_bottom_sheet_content;
        final var ticketsBottomSheetContent = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsBottomSheetContent == null) {
            break missingId;
        }

        id = R.id.tickets_rl_header;
        final var ticketsRlHeader = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsRlHeader == null) {
            break missingId;
        }

        id = R.id.tickets_tv_back;
        final var ticketsTvBack = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvBack == null) {
            break missingId;
        }

        id = R.id.tickets_tv_forward;
        final var ticketsTvForward = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvForward == null) {
            break missingId;
        }

        id = R.id.tickets_tv_message_send;
        final var ticketsTvMessageSend = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvMessageSend == null) {
            break missingId;
        }

        id = R.id.tickets_fragments_container;
        final var ticketsFragmentsContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsFragmentsContainer == null) {
            break missingId;
        }

        id = R.id.tickets_btn_initiate_transfer;
        final var ticketsBtnInitiateTransfer = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnInitiateTransfer == null) {
            break missingId;
        }

        // The cast to View cannot fail; only a missing id stops this step.
        id = R.id.tickets_resell_overlay_main;
        final var ticketsResellOverlayMain = (View) ViewBindings.findChildViewById(view, id);
        if (ticketsResellOverlayMain == null) {
            break missingId;
        }

        id = R.id.tickets_fl_progress;
        final var ticketsFlProgress = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsFlProgress == null) {
            break missingId;
        }

        // The last lookup; once it succeeds, the code falls through to the return.
        id = R.id.tickets_pb_progress;
        final var ticketsPbProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (ticketsPbProgress == null) {
            break missingId;
        }

            // Reached only after all ten lookups succeed; the root must be a FrameLayout, or this
            // cast throws.
            return new TicketsFragmentBaseBottomSheetBinding(
                (FrameLayout) view,
                ticketsBottomSheetContent,
                ticketsRlHeader,
                ticketsTvBack,
                ticketsTvForward,
                ticketsTvMessageSend,
                ticketsFragmentsContainer,
                ticketsBtnInitiateTransfer,
                ticketsResellOverlayMain,
                ticketsFlProgress,
                ticketsPbProgress
            );
        }
        // Only the breaks lead here; id holds the first missing view, turned into its full
        // resource name.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
