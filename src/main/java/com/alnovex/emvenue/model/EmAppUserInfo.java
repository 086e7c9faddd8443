package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * The app user's details that the venue module keeps for its screens.
 */
public class EmAppUserInfo implements Serializable {
}
