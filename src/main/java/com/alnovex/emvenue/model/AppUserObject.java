package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * The app user's details handed over by the host app.
 */
public class AppUserObject implements Serializable {
}
