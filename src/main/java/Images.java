/*
 * Holds every picture the game draws, as static fields loaded once at start-up.
 */
import javax.microedition.lcdui.Image;

final class Images {

    static Image particle;
    static Image cursor;
    static Image rabbit;
    static Image menu;
    static Image stone;
    static Image cracked;
    static Image coin;
    static Image carrot;
    static Image rock;

    /**
     * Paths start at the resource root; a file Utils.loadImage cannot read leaves its field null.
     */
    static void load() {
        particle = Utils.loadImage("/particle.png");
        cursor = Utils.loadImage("/cursor.png");
        rabbit = Utils.loadImage("/rabbit.png");
        menu = Utils.loadImage("/menu.png");
        stone = Utils.loadImage("/stone.png");
        cracked = Utils.loadImage("/cracked.png");
        coin = Utils.loadImage("/coin.png");
        carrot = Utils.loadImage("/carrot.png");
        rock = Utils.loadImage("/rock.png");
    }
}
