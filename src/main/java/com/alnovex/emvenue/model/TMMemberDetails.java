package com.alnovex.emvenue.model;

/**
 * Event posted on the event bus when the signed-in ticketing member's details were updated.
 */
public class TMMemberDetails {
}
