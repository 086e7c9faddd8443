package com.alnovex.emkitmanager.emkit.holder;

/**
 * The outcome of a search in the SDK's content (the server's JSON answer).
 */
public interface EmkitSearchNotifier {
    void onSearchSuccess(String searchResult);

    void onSearchFailure();
}
