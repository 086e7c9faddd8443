package com.alnovex.mapsmanager.holder;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the map service, handed on to its notifier as it came: the walkable grid of each level.
 */
public class WalkableData implements Serializable {
    private List<WalkableLevel> levels;

    public List<WalkableLevel> getLevels() {
        return levels;
    }
}
