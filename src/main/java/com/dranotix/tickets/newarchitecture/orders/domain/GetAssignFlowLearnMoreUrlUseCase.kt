/*
 * Builds a view intent for the assign flow's help page, whose address comes from a string
 * resource.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dranotix.tickets.R
import org.koin.core.annotation.Factory

/**
 * The page that explains the assign flow (string tickets_assign_learn_more_link_prod).
 */
@Factory
class GetAssignFlowLearnMoreUrlUseCase(private val context: Context) {
    /**
     * Returns an ACTION_VIEW intent for the caller to start; the URL is read from resources on
     * every call.
     */
    operator fun invoke(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.tickets_assign_learn_more_link_prod)))
}
