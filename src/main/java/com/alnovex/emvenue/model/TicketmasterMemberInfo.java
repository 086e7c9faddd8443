/*
 * The member's account number, type, email and team, read through getters only; with no setters,
 * outside code can't change them, and UpdateTicketMasterEmkit wraps one of these.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * The signed-in ticketing member.
 */
public class TicketmasterMemberInfo implements Serializable {
    private String teamID;
    private String tmAccountNumber;
    private String tmAccountType;
    private String tmMemberEmail;

    public String getTeamID() {
        return teamID;
    }

    public String getTmAccountNumber() {
        return tmAccountNumber;
    }

    public String getTmAccountType() {
        return tmAccountType;
    }

    public String getTmMemberEmail() {
        return tmMemberEmail;
    }
}
