package GridNav;

/**
 * Search options of {@link GridNav#route}: the algorithm and the heuristic it uses.
 */
public final class Options {
    /** A* search: cells are taken in order of cost so far plus the heuristic. */
    public static final int ASTAR = 1;

    /** No estimate of the rest of the way: A* then finds the cheapest path as Dijkstra would. */
    public static final int NO_HEURISTIC = 0;

    private Options() {
    }
}
