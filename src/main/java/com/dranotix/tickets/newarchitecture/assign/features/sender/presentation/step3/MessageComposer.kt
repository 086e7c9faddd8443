/*
 * Sends a composed ticket message to an outside mail or SMS app, or shows failureMessage as a
 * toast when it cannot. The work runs directly during composition. A blank message, or an intent
 * that no installed app handles, ends with the toast and then onToastDisplayedCallback. Otherwise
 * a chooser wraps the SENDTO intent and is started through the caller's launcher.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

@Composable
fun MessageComposer(
    notificationAppLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    failureMessage: String?,
    onToastDisplayedCallback: () -> Unit,
    contact: Contact,
    composedMessage: String?,
) {
    val context = LocalContext.current


    // Whitespace-only text counts as blank. Returning here means no intent is built.
    if (composedMessage == null || composedMessage.isBlank()) {
        Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show()
        onToastDisplayedCallback.invoke()
        return
    }

    val intent = Intent(Intent.ACTION_SENDTO)

    // The when is used as a value, so it must cover each Contact.Type. The word it yields fills
    // the placeholder in the chooser title.
    val action = when (contact.type) {
        Contact.Type.MAIL -> {
            intent.data = Uri.parse("mailto:" + contact.info)
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                stringResource(R.string.tickets_assign_step3_new_tickets)
            )
            intent.putExtra(
                Intent.EXTRA_TEXT,
                composedMessage
            )

            "email"
        }

        Contact.Type.PHONE -> {
            intent.setData(Uri.parse("smsto:" + contact.info))
            intent.putExtra("sms_body", composedMessage)


            "SMS"
        }
    }


    intent.flags = Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP

    val msg = Intent.createChooser(
        intent,
        stringResource(R.string.tickets_assign_step3_choose_app_message, action)
    )


    // This resolves the bare SENDTO intent, not the chooser, so it checks whether any app accepts
    // this mailto or smsto address.
    if (intent.resolveActivity(context.packageManager) != null) {
        notificationAppLauncher.launch(msg)
    } else {
        Toast.makeText(context, failureMessage, Toast.LENGTH_SHORT).show()
        onToastDisplayedCallback.invoke()
    }


}
