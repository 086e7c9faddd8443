/*
 * Maps a remote header whose sections are all optional into CMSModule.Header, drawing settings and
 * criteria from a separately supplied metadata response and buttons from a separate list.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule

data class HeaderResponse(
    val textOnContent: TextOnContentResponse?,
    val textUnderContent: TextUnderContentResponse?,
    val mapView: MapViewResponse?,
    val background: BackgroundResponse?,
    val barcode: BarcodeResponse?,
    val avContent: AvContentResponse?
) {
    fun toHeader(metadata: MetadataResponse, actionButtons: List<ActionButtonResponse>?) = CMSModule.Header(
        settings = metadata.toSettings(),
        onContent = textOnContent?.toOnContent(),
        underContent = textUnderContent?.toUnderContent(),
        foreground = barcode?.toBarcode(),
        background = background?.toImage()
            ?: mapView?.toMapView()
            ?: avContent?.toAvContent(),
        criteria = metadata.criteria?.toCriteria(),
        actionButtons = actionButtons?.map { it.toActionButton() }
    )
}
