/*
 * Wraps the tmConfig array, one entry per team; the list stays null until something fills it.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;
import java.util.List;

public class EmkitTmConfigList implements Serializable {
    private List<EmkitTmConfig> tmConfig;

    public List<EmkitTmConfig> getTmConfig() {
        return tmConfig;
    }
}
