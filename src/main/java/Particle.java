/**
 * A mutable x, y pair set by its constructor.
 */
final class Particle {

    int x;
    int y;

    Particle(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
