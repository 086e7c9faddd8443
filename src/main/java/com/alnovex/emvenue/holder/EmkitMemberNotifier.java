/*
 * Single callback for reporting that a member update has succeeded.
 */
package com.alnovex.emvenue.holder;

public interface EmkitMemberNotifier {
    void onTMMemberUpdateSuccess();
}
