package GridNav;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * Route finding on a grid of cells: '.' is walkable, any other character blocks.
 */
public class GridNav {
    private static final char WALKABLE = '.';

    private char[][] grid = new char[0][0];

    /** The grid, row by row: grid[row][column]. */
    public void loadCharMatrix(char[][] matrix) {
        grid = matrix;
    }

    /**
     * The cheapest route from start to goal (each {column, row}), moving to the four neighbours of a
     * cell, or to all eight when diagonal is true (a diagonal step costs 1.4). The route runs from the
     * start cell to the goal cell, both in it; null when the goal can't be reached or a point lies off
     * the grid.
     */
    public ArrayDeque<Vertex> route(int[] start, int[] goal, int algorithm, int heuristic, boolean diagonal) {
        int rows = grid.length;
        int cols = rows > 0 ? grid[0].length : 0;
        if (!inside(start[0], start[1], rows, cols) || !inside(goal[0], goal[1], rows, cols)) {
            return null;
        }
        double[] cost = new double[rows * cols];
        int[] from = new int[rows * cols];
        Arrays.fill(cost, Double.MAX_VALUE);
        Arrays.fill(from, -1);
        int startId = start[1] * cols + start[0];
        int goalId = goal[1] * cols + goal[0];
        cost[startId] = 0;
        PriorityQueue<double[]> open = new PriorityQueue<>((a, b) -> Double.compare(a[0], b[0]));
        open.add(new double[]{estimate(start[0], start[1], goal, algorithm, heuristic), startId});
        int[][] steps = diagonal
                ? new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}}
                : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!open.isEmpty()) {
            int id = (int) open.poll()[1];
            if (id == goalId) {
                ArrayDeque<Vertex> path = new ArrayDeque<>();
                for (int at = goalId; at != -1; at = from[at]) {
                    path.push(new Vertex(at % cols, at / cols));
                }
                return path;
            }
            int x = id % cols;
            int y = id / cols;
            for (int[] step : steps) {
                int nx = x + step[0];
                int ny = y + step[1];
                if (!inside(nx, ny, rows, cols) || (grid[ny][nx] != WALKABLE && ny * cols + nx != goalId)) {
                    continue;
                }
                double next = cost[id] + (step[0] != 0 && step[1] != 0 ? 1.4 : 1.0);
                int nid = ny * cols + nx;
                if (next < cost[nid]) {
                    cost[nid] = next;
                    from[nid] = id;
                    open.add(new double[]{next + estimate(nx, ny, goal, algorithm, heuristic), nid});
                }
            }
        }
        return null;
    }

    private static boolean inside(int x, int y, int rows, int cols) {
        return x >= 0 && y >= 0 && x < cols && y < rows;
    }

    /** A* with a heuristic estimates by the diagonal distance to the goal (a diagonal step counting 1.4); without one, by nothing. */
    private static double estimate(int x, int y, int[] goal, int algorithm, int heuristic) {
        if (algorithm != Options.ASTAR || heuristic == Options.NO_HEURISTIC) {
            return 0;
        }
        int dx = Math.abs(goal[0] - x);
        int dy = Math.abs(goal[1] - y);
        return dx + dy - 0.6 * Math.min(dx, dy);
    }
}
