package com.alnovex.emkitmanager.emkit.holder;

/**
 * The user's location as JSON ({"latitude": .., "longitude": ..}).
 */
public interface EmkitLocationNotifier {
    void onLocationSuccess(String location);

    default void onLocationFailure(String error) {
    }
}
