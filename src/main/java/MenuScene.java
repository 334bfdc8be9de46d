/*
 * Draws the menu picture at the screen's top-left corner.
 */
import javax.microedition.lcdui.Graphics;

final class MenuScene {

    void paint(Graphics g) {
        g.drawImage(Images.menu, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
