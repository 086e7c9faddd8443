/*
 * User update result: the response string, or a bare failure.
 */
package com.alnovex.initv2.holder;


public interface EmkitUpdateUserNotifier {
    void onUpdateUserSuccess(String response);

    void onUpdateUserError();
}
