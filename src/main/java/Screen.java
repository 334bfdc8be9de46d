/*
 * Base of every game screen: a Canvas that records game-action presses in a static array for the
 * TMidlet loop, which calls handleInput, update and repaint on the current screen. Each
 * constructor caches the screen size in statics, and show makes a screen current for both the loop
 * and the display.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class Screen extends Canvas {

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /**
     * Indexed by game action; GAME_D is the highest MIDP action, and keys that are no action land
     * on 0.
     */
    public static boolean[] keys = new boolean[GAME_D + 1];
    public static final int keyUp = UP;
    public static final int keyDown = DOWN;
    public static final int keyLeft = LEFT;
    public static final int keyRight = RIGHT;
    public static final int keyFire = FIRE;
    static Screen current;

    protected Screen() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
    }

    public static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    public void show() {
        clearKeys();
        current = this;
        Display.getDisplay(TMidlet.instance).setCurrent(this);
    }

    // under the screen's lock, which the game loop holds while handleInput reads then clears the keys
    protected synchronized void keyPressed(int code) {
        keys[getGameAction(code)] = true;
    }

    public abstract void handleInput();

    public abstract void update();

    public abstract void paint(Graphics g);
}
