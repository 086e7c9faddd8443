package com.alnovex.emkitmanager.emkit.holder;

/**
 * The SDK views EmkitMaster.displayEmView can show.
 */
public enum EmViewType {
    EMVIEW_WALLET
}
