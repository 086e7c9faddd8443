/*
 * Turns the assigned-ticket layout into a typed holder for four text lines, three buttons and a
 * scanned indicator made of a container, an image and a text. Inflating builds the view tree from
 * the layout resource and hands the root to bind. bind looks up the ten children by id in
 * declaration order and throws a NullPointerException naming the first one it cannot find. Callers
 * then fill the texts, toggle the scanned indicator and attach button handlers through the final
 * fields, with no further lookups.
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
 * Binds tickets_view_ticket_assign_info: an assigned ticket: status, title, order, scanned mark, barcode/details/manage buttons.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewTicketAssignInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvAssignStatus;

    @NonNull
    public final TextView ticketsTvAssignTitle;

    @NonNull
    public final TextView ticketsTvAssignSubtitle;

    @NonNull
    public final TextView ticketsTvAssignOrderNumber;

    // Container for the scanned image and text; those two are bound as separate fields and are
    // found from the root, not through this container.
    @NonNull
    public final LinearLayout ticketsLlScannedIndicator;

    @NonNull
    public final ImageView ticketsImgScannedIndicator;

    @NonNull
    public final TextView ticketsTvScannedIndicator;

    @NonNull
    public final Button ticketsBtnAssignViewBarcode;

    @NonNull
    public final Button ticketsBtnAssignViewDetails;

    // Its id, ticket_btn_assign_manage, starts with ticket rather than tickets like the other ids
    // here, so a search for the tickets_ prefix misses it.
    @NonNull
    public final Button ticketBtnAssignManage;

    // Private and called only from bind after all ten lookups have succeeded, so every public
    // field is non-null once a holder exists.
    private TicketsViewTicketAssignInfoBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvAssignStatus,
        @NonNull TextView ticketsTvAssignTitle,
        @NonNull TextView ticketsTvAssignSubtitle,
        @NonNull TextView ticketsTvAssignOrderNumber,
        @NonNull LinearLayout ticketsLlScannedIndicator,
        @NonNull ImageView ticketsImgScannedIndicator,
        @NonNull TextView ticketsTvScannedIndicator,
        @NonNull Button ticketsBtnAssignViewBarcode,
        @NonNull Button ticketsBtnAssignViewDetails,
        @NonNull Button ticketBtnAssignManage
    ) {
        this.rootView = rootView;
        this.ticketsTvAssignStatus = ticketsTvAssignStatus;
        this.ticketsTvAssignTitle = ticketsTvAssignTitle;
        this.ticketsTvAssignSubtitle = ticketsTvAssignSubtitle;
        this.ticketsTvAssignOrderNumber = ticketsTvAssignOrderNumber;
        this.ticketsLlScannedIndicator = ticketsLlScannedIndicator;
        this.ticketsImgScannedIndicator = ticketsImgScannedIndicator;
        this.ticketsTvScannedIndicator = ticketsTvScannedIndicator;
        this.ticketsBtnAssignViewBarcode = ticketsBtnAssignViewBarcode;
        this.ticketsBtnAssignViewDetails = ticketsBtnAssignViewDetails;
        this.ticketBtnAssignManage = ticketBtnAssignManage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view bind received, typed as LinearLayout so no cast is needed.
        return rootView;
    }

    @NonNull
    public static TicketsViewTicketAssignInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewTicketAssignInfoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is always false during inflation, so parent only provides layout parameters;
        // attaching happens by hand below when asked.
        final var view = inflater.inflate(R.layout.tickets_view_ticket_assign_info, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewTicketAssignInfoBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // Ten lookups run in field order, and the first null jumps to the throw. With only the
        // manage button missing, nine lookups succeed and the message names
        // ticket_btn_assign_manage. With the subtitle and the barcode button both missing, it
        // names tickets_tv_assign_subtitle only.
        missingId: {
        id = R.id.tickets_tv_assign_status;
        final var ticketsTvAssignStatus = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvAssignStatus == null) {
            break missingId;
        }

        id = R.id.tickets_tv_assign_title;
        final var ticketsTvAssignTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvAssignTitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_assign_subtitle;
        final var ticketsTvAssignSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvAssignSubtitle == null) {
            break missingId;
        }

        id = R.id.tickets_tv_assign_order_number;
        final var ticketsTvAssignOrderNumber = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvAssignOrderNumber == null) {
            break missingId;
        }

        id = R.id.tickets_ll_scanned_indicator;
        final var ticketsLlScannedIndicator = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (ticketsLlScannedIndicator == null) {
            break missingId;
        }

        id = R.id.tickets_img_scanned_indicator;
        // The cast requires an ImageView under this id; a different view type throws
        // ClassCastException, not the missing-view error.
        final var ticketsImgScannedIndicator = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ticketsImgScannedIndicator == null) {
            break missingId;
        }

        id = R.id.tickets_tv_scanned_indicator;
        final var ticketsTvScannedIndicator = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvScannedIndicator == null) {
            break missingId;
        }

        id = R.id.tickets_btn_assign_view_barcode;
        final var ticketsBtnAssignViewBarcode = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnAssignViewBarcode == null) {
            break missingId;
        }

        id = R.id.tickets_btn_assign_view_details;
        final var ticketsBtnAssignViewDetails = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketsBtnAssignViewDetails == null) {
            break missingId;
        }

        id = R.id.ticket_btn_assign_manage;
        final var ticketBtnAssignManage = (Button) ViewBindings.findChildViewById(view, id);
        if (ticketBtnAssignManage == null) {
            break missingId;
        }

            // The root is cast to LinearLayout; any other root type throws ClassCastException
            // here, after all lookups have passed.
            return new TicketsViewTicketAssignInfoBinding(
                (LinearLayout) view,
                ticketsTvAssignStatus,
                ticketsTvAssignTitle,
                ticketsTvAssignSubtitle,
                ticketsTvAssignOrderNumber,
                ticketsLlScannedIndicator,
                ticketsImgScannedIndicator,
                ticketsTvScannedIndicator,
                ticketsBtnAssignViewBarcode,
                ticketsBtnAssignViewDetails,
                ticketBtnAssignManage
            );
        }
        // getResourceName turns the numeric id into its resource name for the message, and throws
        // Resources.NotFoundException if view's resources lack that id.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
