/*
 * Plays one level on the static board: handleInput turns FIRE and direction keys into state
 * changes and one-tile moves, update slides the rock and checks for danger while PLAYING, and
 * paint draws tiles, rock, rabbit and a status line. Position, score, lives and state are static,
 * so the tests set and read them directly. Losing a life rebuilds the level and restarts it from
 * its start with the score it began with.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Game extends Screen implements CommandListener {

    static final int WAITING = 0;
    static final int PLAYING = 1;
    static final int WON = 2;
    static final int LOST = 3;
    static final int TILE = 16;
    public static int score;
    public static int level;
    public static int lives;
    public static Board board = new Board();
    public static boolean backdropMoving;
    public static boolean backdropHidden;
    static int x;
    static int y;
    static int state;
    /**
     * Score when the level began, put back when a life is lost.
     */
    private static int levelScore;

    Game() {
        addCommand(new Command(LocaleStrings.backText, Command.BACK, 1));
        setCommandListener(this);
    }

    // the rabbit at its start, waiting for FIRE
    public static void startLevel() {
        x = board.startX;
        y = board.startY;
        levelScore = score;
        state = WAITING;
    }

    static void backToMenu() {
        MainMenu.saveProgress();
        Screens.menu = new MainMenu();
        Screens.menu.show();
    }

    public void commandAction(Command cmd, Displayable dis) {
        backToMenu();
    }

    public void handleInput() {
        // One branch per tick: FIRE starts a waiting level, advances a won one while another level
        // exists, and otherwise, outside PLAYING, returns to the menu, which covers LOST and a won
        // last level.
        if (keys[keyFire] && state == WAITING) {
            state = PLAYING;
        } else if (keys[keyFire] && state == WON && level < Board.LEVELS.length) {
            level++;
            board.reset();
            startLevel();
        } else if (keys[keyFire] && state != PLAYING) {
            backToMenu();
        } else if (state == PLAYING) {
            // Left wins over right, up and down when several are set, so a tick moves one tile at
            // most.
            if (keys[keyLeft]) {
                move(-1, 0);
            } else if (keys[keyRight]) {
                move(1, 0);
            } else if (keys[keyUp]) {
                move(0, -1);
            } else if (keys[keyDown]) {
                move(0, 1);
            }
        }
        clearKeys();
    }

    static void move(int dx, int dy) {
        // Steps off the map are ignored and the rabbit stays put.
        if (!board.inside(x + dx, y + dy)) {
            return;
        }
        // The tile being left is tested, so a cracked stone sinks only once the rabbit steps off
        // it.
        if (board.tiles[y][x] == Board.CRACKED) {
            board.tiles[y][x] = Board.WATER;
        }
        x += dx;
        y += dy;
        // A coin gives 50 and turns to stone, so level 1's four coins give 200; the carrot wins
        // only at zero coins and is plain ground before that.
        if (board.tiles[y][x] == Board.COIN) {
            board.tiles[y][x] = Board.STONE;
            board.coins--;
            score += 50;
        } else if (board.tiles[y][x] == Board.CARROT && board.coins == 0) {
            state = WON;
        }
        checkDanger();
    }

    // water under the rabbit or the rock on it costs a life
    static void checkDanger() {
        if (board.tiles[y][x] == Board.WATER || (x == board.rockX && y == board.rockY)) {
            lives--;
            score = levelScore;
            board.reset();
            startLevel();
            // startLevel sets WAITING, so LOST has to be set after it.
            if (lives == 0) {
                state = LOST;
            }
        }
    }

    public void update() {
        if (state == PLAYING) {
            board.moveRock();
            checkDanger();
        }
    }

    public void paint(Graphics g) {
        // Example: a 240-pixel screen and 10 columns give left = (240 - 160) / 2 = 40; top leaves
        // room for the status line.
        int left = (screenWidth - board.tiles[0].length * TILE) / 2;
        int top = Fonts.text.getHeight() + 2;
        g.setColor(0x2050C0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        for (int row = 0; row < board.tiles.length; row++) {
            for (int col = 0; col < board.tiles[row].length; col++) {
                char tile = board.tiles[row][col];
                int px = left + col * TILE + TILE / 2;
                int py = top + row * TILE + TILE / 2;
                if (tile != Board.WATER) {
                    g.drawImage(tile == Board.CRACKED ? Images.cracked : Images.stone, px, py, Graphics.HCENTER | Graphics.VCENTER);
                }
                if (tile == Board.COIN) {
                    g.drawImage(Images.coin, px, py, Graphics.HCENTER | Graphics.VCENTER);
                } else if (tile == Board.CARROT && board.coins == 0) {
                    g.drawImage(Images.carrot, px, py, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        if (board.rockX >= 0) {
            g.drawImage(Images.rock, left + board.rockX * TILE + TILE / 2, top + board.rockY * TILE + TILE / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The first sheet frame, anchored top-left at the tile corner, covers the same square as
        // the centred tiles since Backdrop.SIZE equals TILE.
        g.drawRegion(Images.rabbit, 0, 0, Backdrop.SIZE, Backdrop.SIZE, Sprite.TRANS_NONE, left + x * TILE, top + y * TILE, Graphics.TOP | Graphics.LEFT);
        Fonts.text.drawString(g, LocaleStrings.levelLabel + level + "  " + LocaleStrings.pointLabel + score + "  x" + lives, centerX, 1, Graphics.TOP);
        if (state != PLAYING) {
            String text = state == WAITING ? LocaleStrings.startHint : state == WON ? LocaleStrings.winText : LocaleStrings.loseText;
            Fonts.text.drawString(g, text, centerX, screenHeight - Fonts.text.getHeight(), Graphics.TOP);
        }
    }
}
