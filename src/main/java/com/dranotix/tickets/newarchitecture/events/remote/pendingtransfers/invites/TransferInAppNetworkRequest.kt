package com.dranotix.tickets.newarchitecture.events.remote.pendingtransfers.invites

import com.android.volley.Response
import com.dranotix.tickets.network.TmxNetworkRequest

/**
 * A request of the in-app transfer endpoints: a TmxNetworkRequest that takes its body after the
 * listeners, carrying the session of the backend the invite belongs to.
 */
internal class TransferInAppNetworkRequest(
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
    requestBody: String?,
    alternateHostBackendData: TmxNetworkRequest.BackendData?,
    alternateArchticsBackendData: TmxNetworkRequest.BackendData?,
    alternateMicroflexBackendData: TmxNetworkRequest.BackendData?,
    alternateSportXRBackendData: TmxNetworkRequest.BackendData?,
) : TmxNetworkRequest(
    method,
    url,
    requestBody,
    listener,
    errorListener,
    alternateHostBackendData,
    alternateArchticsBackendData,
    alternateMicroflexBackendData,
    alternateSportXRBackendData
)
