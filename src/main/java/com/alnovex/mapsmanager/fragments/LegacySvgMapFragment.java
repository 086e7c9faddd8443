package com.alnovex.mapsmanager.fragments;

/**
 * The indoor map of the legacy map settings (emkit_legacy_map_flag); it also takes a
 * "levelSelection", and shows the location's map as SvgMapFragment does.
 */
public class LegacySvgMapFragment extends SvgMapFragment {
}
