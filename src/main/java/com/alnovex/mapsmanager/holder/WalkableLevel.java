package com.alnovex.mapsmanager.holder;

import java.io.Serializable;
import java.util.List;

/**
 * The walkable grid of one level: map_matrix[row][column] is 1 where one can walk, and
 * drawable_path_matrix gives the map coordinate ("x,y") at which a cell of a route is drawn.
 */
public class WalkableLevel implements Serializable {
    private int[][] map_matrix;
    private List<DrawablePathCell> drawable_path_matrix;

    public int[][] getMap_matrix() {
        return map_matrix;
    }

    public List<DrawablePathCell> getDrawable_path_matrix() {
        return drawable_path_matrix;
    }

    /** A cell (row * columns + column) and where it is drawn. */
    public static class DrawablePathCell implements Serializable {
        private String cellid;
        private String coordinate;

        public String getCellid() {
            return cellid;
        }

        public String getCoordinate() {
            return coordinate;
        }
    }
}
