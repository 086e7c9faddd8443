/*
 * Callback for a member info update: the info, or an error message.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TicketmasterMemberInfo;

public interface EmkitTMMemberNotifier {
    void onMemberUpdateSuccess(TicketmasterMemberInfo info);

    void onMemberUpdateFailure(String message);
}
