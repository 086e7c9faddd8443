package com.alnovex.mapsmanager.fragments;

/**
 * The outdoor map of the legacy map settings: the location's map, as SvgMapFragment shows it.
 */
public class EmkitLegacyOutdoorMapFragment extends SvgMapFragment {
}
