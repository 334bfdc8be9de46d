/*
 * Sets the game up once on start, asks whether to play sound, then shows the menu, while a thread
 * runs the game loop: about every 50 milliseconds it calls handleInput under the current screen's
 * lock, then update and repaint. The loop ends once destroyApp clears instance.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public final class TMidlet extends MIDlet implements CommandListener, Runnable {

    public static TMidlet instance;

    protected void startApp() {
        // startApp can be called again after a pause; a set instance skips a second set-up and
        // loop.
        if (instance != null) {
            return;
        }
        instance = this;
        LocaleStrings.loadLocale();
        Images.load();
        Fonts.menu = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        Fonts.text = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        Screens.game = new Game();
        Screens.scores = new InfoScreen(false);
        Screens.help = new InfoScreen(true);
        Screens.menu = new MainMenu();

        // the sound question
        Form question = new Form(null);
        question.append(LocaleStrings.soundPrompt);
        question.addCommand(new Command(LocaleStrings.yesText, Command.OK, 1));
        question.addCommand(new Command(LocaleStrings.noText, Command.CANCEL, 1));
        question.setCommandListener(this);
        Display.getDisplay(this).setCurrent(question);
        new Thread(this).start();
    }

    public void commandAction(Command cmd, Displayable dis) {
        // Any command but yes, no included, leaves sound off.
        Sound.enabled = cmd.getLabel().equals(LocaleStrings.yesText);
        Screens.menu.show();
    }

    public void run() {
        while (instance == this) {
            // Read once per tick, so a screen switch takes effect on the next tick.
            Screen screen = Screen.current;
            if (screen != null) {
                synchronized (screen) {
                    screen.handleInput();
                }
                screen.update();
                screen.repaint();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        instance = null;
    }
}
