/*
 * Draws the rabbit at the static x, y from two 16-pixel frames side by side in Images.rabbit;
 * update swaps frames each tick while walking.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// the rabbit walking into the menu: state 3 walks, state 1 stands
final class Backdrop {

    static final int SIZE = 16;
    static int x;
    static int y;
    private static int state;
    private int frame;

    static void setState(int s) {
        state = s;
    }

    void update() {
        if (state == 3 && Game.backdropMoving) {
            frame = 1 - frame;
        }
    }

    void paint(Graphics g) {
        // Standing always shows frame 0; walking shows the frame update last chose.
        int f = state == 1 ? 0 : frame;
        g.drawRegion(Images.rabbit, f * SIZE, 0, SIZE, SIZE, Sprite.TRANS_NONE, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
