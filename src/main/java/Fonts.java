import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class Fonts {

    static Fonts menu;
    static Fonts text;
    private final Font font;

    Fonts(Font font) {
        this.font = font;
    }

    int getHeight() {
        return font.getHeight();
    }

    // a white line centred on x; with Graphics.VCENTER centred on y too, else y is its top
    void drawString(Graphics g, String text, int x, int y, int anchor) {
        // Only VCENTER moves y up by half the font height; any other vertical bits are ignored.
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        }
        g.setFont(font);
        g.setColor(0xFFFFFF);
        // The anchor is always top-centre, whatever the caller passed.
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
