/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.alnovex.initv2.holder;


public interface EmkitGeofenceNotifier {

}
