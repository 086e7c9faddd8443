/*
 * Gives typed access to the dialog's title row: a LinearLayout root with an ImageView icon and a
 * TextView title. inflate passes the new view to bind, which resolves the icon first and the text
 * second, then wraps the root. A missing id throws a NullPointerException naming the first id not
 * found, and a view of the wrong type throws a ClassCastException.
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
 * Binds tickets_dialog_aurora_modal_top: the title row of the tickets dialog: icon and title.
 */
@SuppressWarnings({"unused", "checkstyle:Indentation"})
public final class TicketsDialogAuroraModalTopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // Found by aurora_title_icon and cast to ImageView; non-null once bind returns.
    @NonNull
    public final ImageView auroraTitleIcon;

    // Found by aurora_title_text; a view there that is not a TextView fails the cast in bind.
    @NonNull
    public final TextView auroraTitleText;

    private TicketsDialogAuroraModalTopBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView auroraTitleIcon,
        @NonNull TextView auroraTitleText
    ) {
        this.rootView = rootView;
        this.auroraTitleIcon = auroraTitleIcon;
        this.auroraTitleText = auroraTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketsDialogAuroraModalTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // attachToParent true adds the view to parent after inflating and needs parent to be non-null;
    // false leaves attaching to the caller.
    @NonNull
    public static TicketsDialogAuroraModalTopBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        final var view = inflater.inflate(R.layout.tickets_dialog_aurora_modal_top, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TicketsDialogAuroraModalTopBinding bind(@NonNull View view) {
        // When a view is missing, id still holds its R.id, so the message names it.
        int id;
        // The order of lookups sets which id the error names. For example, if the icon is found
        // but the title text is not, id holds aurora_title_text when the block is left, and that
        // name appears in the message.
        missingId: {
        id = R.id.aurora_title_icon;
        final var auroraTitleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (auroraTitleIcon == null) {
            break missingId;
        }

        id = R.id.aurora_title_text;
        final var auroraTitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (auroraTitleText == null) {
            break missingId;
        }

            // Runs only after both lookups succeed; the root must be a LinearLayout or this cast
            // throws.
            return new TicketsDialogAuroraModalTopBinding(
                (LinearLayout) view,
                auroraTitleIcon,
                auroraTitleText
            );
        }
        // Every break ends here, with the numeric id turned into its full resource name.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
