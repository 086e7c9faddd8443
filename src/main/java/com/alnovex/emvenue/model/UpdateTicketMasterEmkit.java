/*
 * Wraps a single member info object; the setter replaces it and accepts null.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class UpdateTicketMasterEmkit implements Serializable {
    private TicketmasterMemberInfo tmMemberInfo;

    public TicketmasterMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }
}
