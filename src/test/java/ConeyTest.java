/*
 * Runs the real MIDlet headless in MicroEmulator; each test restarts it, then presses keys through
 * the current screen as a phone would or calls Game methods directly, and checks the static state.
 * The loop keeps running on its own thread, so tests set the fields they rely on and poll with
 * waitFor. The last emulator message is kept to check a site request.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

public class ConeyTest {

    private static String request;

    static {
        // Registered once when the class loads, so every test shares this field.
        Message.addListener((level, title, text, ex) -> request = text);
    }

    // starts the game afresh in MicroEmulator, up to the sound question
    @Before
    public void start() throws Exception {
        // Clearing instance ends the previous loop, which runs only while instance is its MIDlet,
        // and lets startApp set up again.
        TMidlet.instance = null;
        Screen.current = null;
        request = null;
        Headless.main(new String[] {"--appclassloader", "system", "TMidlet"});
        waitFor(() -> TMidlet.instance != null && current() instanceof Form);
    }

    private static Displayable current() {
        return Display.getDisplay(TMidlet.instance).getCurrent();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about five seconds, then fails unless the condition holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shown(Displayable screen) throws InterruptedException {
        waitFor(() -> current() == screen);
    }

    // the shown screen's own command with that label, through its own listener
    private static void choose(String label) throws Exception {
        Displayable screen = current();
        // The methods are reached by reflection; a label the screen lacks does nothing.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object cmd : (Vector) commands.invoke(screen)) {
            if (((Command) cmd).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(screen)).commandAction((Command) cmd, screen);
            }
        }
    }

    private static void waitForMenu() throws InterruptedException {
        // Treats the menu as ready once the rabbit stands at the centre; the sleep adds a few
        // ticks.
        waitFor(() -> Backdrop.x == Screen.centerX);
        Thread.sleep(100);
    }

    private static void toMenu() throws Exception {
        choose(LocaleStrings.noText);
        waitForMenu();
    }

    // presses keys as the phone does: U, D, L, R and F (FIRE)
    private static void press(String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            // Each letter's index in the string is its MIDP game action: UP 1, LEFT 2, RIGHT 5,
            // DOWN 6, FIRE 8.
            Screen.current.keyPressed(Screen.current.getKeyCode("xULxxRDxF".indexOf(key)));
            Thread.sleep(150);
        }
    }

    // the loop idles: the test plays the level itself
    private static void play(int level) {
        Game.level = level;
        Game.lives = 4;
        Game.score = 0;
        Game.board.reset();
        Game.startLevel();
        Game.state = Game.PLAYING;
    }

    @Test
    public void startAsksForSoundThenMenuCursorWrapsBothWays() throws Exception {
        assertEquals(LocaleStrings.soundPrompt, ((StringItem) ((Form) current()).get(0)).getText());
        choose(LocaleStrings.noText);
        assertFalse(Sound.enabled);
        shown(Screens.menu);
        waitForMenu();
        // U wraps from the first item to the last and D back to the first, so the cursor ends two
        // below the first, where DDF also finds help.
        press("UDDDF");
        shown(Screens.help);
    }

    @Test
    public void newGameStartsAtLevelOneWithFourLives() throws Exception {
        Game.level = 3;
        Game.lives = 1;
        Game.score = 900;
        toMenu();
        press("F");
        shown(Screens.game);
        assertEquals("level 1 lives 4 score 0", "level " + Game.level + " lives " + Game.lives + " score " + Game.score);
    }

    @Test
    public void coinsThenTheCarrotWinTheLevel() throws Exception {
        toMenu();
        // F opens the game, F starts it; from column 1, row 1, six R take coins at columns 3 and
        // 5, four D the one at column 7, two L reach the carrot early.
        press("FFRRRRRRDDDDLL");
        assertEquals(150, Game.score);
        assertEquals(Game.PLAYING, Game.state);
        // Two L take the last coin at column 3, row 5, and two R step back onto the carrot, now a
        // win.
        press("LLRR");
        assertEquals(200, Game.score);
        assertEquals(Game.WON, Game.state);
        press("F");
        assertEquals(2, Game.level);
        assertEquals(Game.WAITING, Game.state);
    }

    @Test
    public void crackedStoneSinksWhenLeftAndWaterCostsALife() {
        play(1);
        // Right over the coin at column 3, then down onto the cracked stone at row 3 and off it
        // again.
        Game.move(1, 0);
        Game.move(1, 0);
        Game.move(0, 1);
        Game.move(0, 1);
        Game.move(0, 1);
        assertEquals(Board.WATER, Game.board.tiles[3][3]);
        // Back onto the sunk tile: a life is lost, the 50 points go and reset restores the cracked
        // stone and all four coins.
        Game.move(0, -1);
        assertEquals(3, Game.lives);
        assertEquals(0, Game.score);
        assertEquals(Board.CRACKED, Game.board.tiles[3][3]);
        assertEquals(4, Game.board.coins);
    }

    @Test
    public void rockTurnsBackAtAnythingButStoneAndCostsALife() {
        play(2);
        int min = 9;
        int max = 0;
        for (int i = 0; i < 200; i++) {
            Screens.game.update();
            min = Math.min(min, Game.board.rockX);
            max = Math.max(max, Game.board.rockX);
        }
        assertEquals("2..7", min + ".." + max);
        // Down onto the coin at column 1, row 3, which turns to stone, so the rock can now slide
        // onto the rabbit.
        Game.move(0, 1);
        Game.move(0, 1);
        for (int i = 0; i < 200 && Game.lives == 4; i++) {
            Screens.game.update();
        }
        assertEquals(3, Game.lives);
        assertEquals(0, Game.score);
    }

    @Test
    public void losingTheLastLifeEndsTheGame() throws Exception {
        play(1);
        Game.lives = 1;
        MainMenu.saveProgress();
        // Left of the start is water, and with one life left the game is LOST.
        Game.move(-1, 0);
        assertEquals(Game.LOST, Game.state);
        Screen.keys[Screen.keyFire] = true;
        Screens.game.handleInput();
        shown(Screens.menu);
        assertEquals(1, MainMenu.variant);
    }

    @Test
    public void replayGoesOnWhereTheSavedGameWas() throws Exception {
        Game.level = 2;
        Game.lives = 3;
        Game.score = 1000;
        Game.backToMenu();
        waitForMenu();
        assertEquals(2, MainMenu.variant);
        press("DF");
        shown(Screens.game);
        assertEquals("level 2 lives 3 score 200", "level " + Game.level + " lives " + Game.lives + " score " + Game.score);
    }

    @Test
    public void pointShowsTheSavedHighScores() throws Exception {
        HighScores.scores = new int[5];
        Game.level = 1;
        Game.lives = 2;
        Game.score = 350;
        Game.backToMenu();
        // Emptied after saving, so the 350 asserted next must come from the new MainMenu.
        HighScores.scores = new int[5];
        new MainMenu();
        assertEquals(350, HighScores.scores[0]);
        waitForMenu();
        press("DDF");
        shown(Screens.scores);
        waitFor(() -> Screens.scores.scrollLeft == Screen.centerX);
        choose(LocaleStrings.backText);
        shown(Screens.menu);
    }

    @Test
    public void highScoresKeepTheFiveBestHighestFirst() {
        HighScores.scores = new int[5];
        // Trace: 50 fills the fourth slot, 400 goes first, and 250 goes before 200, pushing 50
        // out.
        int[] points = {100, 300, 200, 50, 400, 250};
        for (int i = 0; i < points.length; i++) {
            HighScores.add(points[i]);
        }
        assertArrayEquals(new int[] {400, 300, 250, 200, 100}, HighScores.scores);
    }

    @Test
    public void helpTurnsPagesAndGoesBack() throws Exception {
        toMenu();
        press("DDF");
        shown(Screens.help);
        choose(LocaleStrings.nextText);
        assertEquals(1, Screens.help.page);
        choose(LocaleStrings.prevText);
        assertEquals(0, Screens.help.page);
        choose(LocaleStrings.backText);
        shown(Screens.menu);
    }

    @Test
    public void otherGamesOpensTheSiteAndEnds() throws Exception {
        toMenu();
        press("UUF");
        waitFor(() -> request != null && request.endsWith(" http://www.games.example"));
        // A null context means the MIDlet has been destroyed.
        assertNull(MIDletBridge.getMIDletContext(TMidlet.instance));
    }

    @Test
    public void exitSavesThenDownloadOpensTheSiteAndExitEnds() throws Exception {
        Game.level = 2;
        Game.lives = 3;
        toMenu();
        press("UF");
        waitFor(() -> current() instanceof Form);
        // Byte 3 is the low byte of the first saved int, big-endian per toBytes, expected to be
        // the level.
        assertEquals(2, Utils.loadRecord("coney")[3]);
        choose("Download");
        waitFor(() -> request != null && request.endsWith(" http://games.example/"));
        assertNotNull(MIDletBridge.getMIDletContext(TMidlet.instance));
        choose("Exit");
        assertNull(MIDletBridge.getMIDletContext(TMidlet.instance));
    }
}
