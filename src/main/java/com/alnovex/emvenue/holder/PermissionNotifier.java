/*
 * Two-way outcome of a permission step, carrying no data.
 */
package com.alnovex.emvenue.holder;

public interface PermissionNotifier {
    void onPermissionSuccess();

    void onPermissionFailure();
}
