package com.alnovex.mapsmanager.fragments;

/**
 * The outdoor map the maps module keeps for the screen that shows it.
 */
public class EmkitMapOutdoorFragment extends SvgMapFragment {
}
