package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * Answer of the map service, handed on to its notifier as it came.
 */
public class EmkitFindFriends implements Serializable {
}
