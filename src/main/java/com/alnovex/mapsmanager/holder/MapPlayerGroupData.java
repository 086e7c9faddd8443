package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * Answer of the map service, handed on to its notifier as it came.
 */
public class MapPlayerGroupData implements Serializable {
}
