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
    private Form question;

    static {
        Message.addListener((level, title, text, ex) -> request = text);
    }

    // starts the game afresh in MicroEmulator, up to the sound question
    @Before
    public void start() throws Exception {
        TMidlet.instance = null;
        Screen.current = null;
        request = null;
        Headless.main(new String[] {"--appclassloader", "system", "TMidlet"});
        waitFor(() -> TMidlet.instance != null && current() instanceof Form);
        question = (Form) current();
    }

    private static Displayable current() {
        return Display.getDisplay(TMidlet.instance).getCurrent();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void shown(Displayable screen) throws InterruptedException {
        waitFor(() -> current() == screen);
    }

    private static void waitForMenu() throws InterruptedException {
        waitFor(() -> Backdrop.x == Screen.centerX);
        Thread.sleep(100);
    }

    private void answerNo() throws InterruptedException {
        TMidlet.instance.commandAction(new Command(LocaleStrings.noText, Command.CANCEL, 1), question);
        waitForMenu();
    }

    // presses keys as the phone does: U, D, L, R and F (FIRE)
    private static void press(String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            Screen screen = Screen.current;
            screen.keyPressed(screen.getKeyCode(
                    "xULxxRDxF".indexOf(key)));
            Thread.sleep(150);
        }
    }

    private static void command(CommandListener screen, String label) {
        screen.commandAction(new Command(label, Command.SCREEN, 1), null);
    }

    // the loop idles and the test plays the level itself
    private static void play(int level) {
        Game.level = level;
        Game.lives = 4;
        Game.score = 0;
        Game.board.reset();
        Game.startLevel();
        Game.state = Game.PLAYING;
    }

    // the form's own command with that label, through the form's own listener
    private static void choose(Form form, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object cmd : (Vector) commands.invoke(form)) {
            if (((Command) cmd).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(form)).commandAction((Command) cmd, form);
            }
        }
    }

    @Test
    public void startAsksForSoundThenMenuCursorWrapsBothWays() throws Exception {
        assertEquals(LocaleStrings.soundPrompt, ((StringItem) question.get(0)).getText());
        answerNo();
        assertFalse(Sound.enabled);
        shown(Screens.menu);
        press("UDDDF");
        shown(Screens.help);
    }

    @Test
    public void newGameStartsAtLevelOneWithFourLives() throws Exception {
        Game.level = 3;
        Game.lives = 1;
        Game.score = 900;
        answerNo();
        press("F");
        shown(Screens.game);
        assertEquals(1, Game.level);
        assertEquals(4, Game.lives);
        assertEquals(0, Game.score);
        assertEquals(Game.WAITING, Game.state);
    }

    @Test
    public void coinsThenTheCarrotWinTheLevel() throws Exception {
        answerNo();
        press("FFRRRRRRDDDDLL");
        assertEquals(150, Game.score);
        assertEquals(Game.PLAYING, Game.state);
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
        Game.move(1, 0);
        Game.move(1, 0);
        Game.move(0, 1);
        Game.move(0, 1);
        Game.move(0, 1);
        assertEquals(Board.WATER, Game.board.tiles[3][3]);
        Game.move(0, -1);
        assertEquals(3, Game.lives);
        assertEquals(0, Game.score);
        assertEquals(Board.CRACKED, Game.board.tiles[3][3]);
        assertEquals(4, Game.board.coins);
        assertEquals(Game.WAITING, Game.state);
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
        assertEquals(2, min);
        assertEquals(7, max);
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
        assertEquals(2, Game.level);
        assertEquals(3, Game.lives);
        assertEquals(Utils.coinsInLevel(1) * 50, Game.score);
    }

    @Test
    public void pointShowsTheSavedHighScores() throws Exception {
        HighScores.scores = new int[5];
        Game.level = 1;
        Game.lives = 2;
        Game.score = 350;
        Game.backToMenu();
        HighScores.scores = new int[5];
        new MainMenu();
        assertEquals(350, HighScores.scores[0]);
        waitForMenu();
        press("DDF");
        shown(Screens.scores);
        waitFor(() -> Screens.scores.scrollLeft == Screen.centerX);
        command(Screens.scores, LocaleStrings.backText);
        shown(Screens.menu);
    }

    @Test
    public void highScoresKeepTheFiveBestHighestFirst() {
        HighScores.scores = new int[5];
        int[] points = {100, 300, 200, 50, 400, 250};
        for (int i = 0; i < points.length; i++) {
            HighScores.add(points[i]);
        }
        assertArrayEquals(new int[] {400, 300, 250, 200, 100}, HighScores.scores);
    }

    @Test
    public void helpTurnsPagesAndGoesBack() throws Exception {
        answerNo();
        press("DDF");
        shown(Screens.help);
        command(Screens.help, LocaleStrings.nextText);
        assertEquals(1, Screens.help.page);
        command(Screens.help, LocaleStrings.prevText);
        assertEquals(0, Screens.help.page);
        command(Screens.help, LocaleStrings.backText);
        shown(Screens.menu);
    }

    @Test
    public void otherGamesOpensTheSiteAndEnds() throws Exception {
        answerNo();
        press("UUF");
        waitFor(() -> request != null && request.endsWith(" http://www.games.example"));
        assertNull(MIDletBridge.getMIDletContext(TMidlet.instance));
    }

    @Test
    public void exitSavesThenDownloadOpensTheSiteAndExitEnds() throws Exception {
        Game.level = 2;
        Game.lives = 3;
        answerNo();
        press("UF");
        assertEquals(2, Utils.loadRecord("coney")[3]);
        Form form = (Form) current();
        choose(form, "Download");
        waitFor(() -> request != null && request.endsWith(" http://games.example/"));
        assertNotNull(MIDletBridge.getMIDletContext(TMidlet.instance));
        choose(form, "Exit");
        assertNull(MIDletBridge.getMIDletContext(TMidlet.instance));
    }
}
