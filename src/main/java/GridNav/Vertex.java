package GridNav;

/**
 * One cell of a route: column x, row y.
 */
public class Vertex {
    public final int x;
    public final int y;

    public Vertex(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
