/*
 * Turns the device-limit bottom sheet layout into a typed holder for its title text and two
 * buttons. Either inflate method builds the view tree from the layout resource and hands its root
 * to bind. bind finds each child by id and stops with a NullPointerException naming the first id
 * it cannot find. Callers then reach the views through the final fields instead of looking them up
 * again, and each inflate or bind call returns a new holder.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.tickets.R;

/**
 * Binds tickets_view_bottom_sheet_dialog_device_limit_reached: the device-limit bottom sheet: save to the wallet instead, or contact fan support.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsViewBottomSheetDialogDeviceLimitReachedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ticketsTvDeviceLimitTitle;

    @NonNull
    public final Button bottomSheetBtnSaveToGoogleWallet;

    @NonNull
    public final Button btnShowFanSupportPages;

    // Private, so bind is its only caller, and bind calls it only after all three lookups returned
    // non-null; that is what backs the @NonNull on every field.
    private TicketsViewBottomSheetDialogDeviceLimitReachedBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView ticketsTvDeviceLimitTitle,
        @NonNull Button bottomSheetBtnSaveToGoogleWallet,
        @NonNull Button btnShowFanSupportPages
    ) {
        this.rootView = rootView;
        this.ticketsTvDeviceLimitTitle = ticketsTvDeviceLimitTitle;
        this.bottomSheetBtnSaveToGoogleWallet = bottomSheetBtnSaveToGoogleWallet;
        this.btnShowFanSupportPages = btnShowFanSupportPages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsViewBottomSheetDialogDeviceLimitReachedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TicketsViewBottomSheetDialogDeviceLimitReachedBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attach is always false here, so parent only lends its layout parameters to the root; the
        // actual attaching happens by hand below.
        final var view = inflater.inflate(R.layout.tickets_view_bottom_sheet_dialog_device_limit_reached, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsViewBottomSheetDialogDeviceLimitReachedBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The first null lookup jumps past the return to the throw, so only one id is ever
        // reported: with both buttons missing, the message names
        // bottom_sheet_btn_save_to_google_wallet, the earlier of the two.
        missingId: {
        id = R.id.tickets_tv_device_limit_title;
        final var ticketsTvDeviceLimitTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (ticketsTvDeviceLimitTitle == null) {
            break missingId;
        }

        id = R.id.bottom_sheet_btn_save_to_google_wallet;
        final var bottomSheetBtnSaveToGoogleWallet = (Button) ViewBindings.findChildViewById(view, id);
        if (bottomSheetBtnSaveToGoogleWallet == null) {
            break missingId;
        }

        id = R.id.btn_show_fan_support_pages;
        final var btnShowFanSupportPages = (Button) ViewBindings.findChildViewById(view, id);
        if (btnShowFanSupportPages == null) {
            break missingId;
        }

            return new TicketsViewBottomSheetDialogDeviceLimitReachedBinding(
                (LinearLayout) view,
                ticketsTvDeviceLimitTitle,
                bottomSheetBtnSaveToGoogleWallet,
                btnShowFanSupportPages
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
