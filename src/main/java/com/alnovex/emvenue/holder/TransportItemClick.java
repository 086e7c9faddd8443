/*
 * Callback that receives the transport service and list position of a click.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.TransportService;

public interface TransportItemClick {
    public void onClick(TransportService service, int position);
}
