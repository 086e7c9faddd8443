/*
 * Collects terms-of-use state only while the fragment is at least STARTED. Collection is cancelled
 * on stop and restarted on the next start.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class TermsOfUseOnCreateBlock(
    private val fragment: TermsOfUseFragment,
) {
    suspend fun run() = with(fragment) {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectTermsOfUseState(fragment)
        }
    }
}
